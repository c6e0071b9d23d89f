package com.welmevio.v1.widget;

import android.app.Activity;

/**
 * A dialog made by a Builder; it registers itself as the builder's dialog.
 */
public class Dialog extends android.app.Dialog {

    public Dialog(Builder builder) {
        super(builder.activity);
        builder.dialog = this;
    }

    public abstract static class Builder {
        final Activity activity;
        Dialog dialog;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public abstract void setTitle(CharSequence title);

        public abstract void setMessage(CharSequence message);

        public abstract Dialog build();
    }
}
