package com.welmevio.v1.ui.activity;

import android.view.View;

import com.welmevio.v1.widget.SubmitButtonWatcher;

/**
 * EditIDActivity's submitButton works only while this field holds text.
 */
class EditIdTextWatcher extends SubmitButtonWatcher {
    final EditIDActivity activity;

    EditIdTextWatcher(EditIDActivity activity) {
        this.activity = activity;
    }

    @Override
    protected View button() {
        return activity.submitButton;
    }
}
