/*
 * A Dialog.Builder that ignores titles and messages. On build it applies a custom-title feature
 * value to the activity's window.
 */
package com.welmevio.v1.widget;

import android.app.Activity;
import android.view.Window;

final class FeatureDialog extends Dialog.Builder {

    final int feature;

    FeatureDialog(Activity activity, int feature) {
        super(activity);
        this.feature = feature;
    }

    @Override
    public void setTitle(CharSequence title) {

    }

    @Override
    public void setMessage(CharSequence message) {

    }

    @Override
    public Dialog build() {
        Dialog dialog = new Dialog(this);
        // The feature value given at construction is applied to the activity's window each time
        // build runs, not to the dialog.
        activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, feature);
        return dialog;
    }
}
