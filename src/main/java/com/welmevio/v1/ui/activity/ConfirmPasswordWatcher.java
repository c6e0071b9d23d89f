/*
 * Enables ModifiedPasswordActivity's resetButton exactly while the watched field is non-empty; the
 * button is read at each edit, so resetButton must be set first.
 */
package com.welmevio.v1.ui.activity;

import android.view.View;

import com.welmevio.v1.widget.SubmitButtonWatcher;

/**
 * ModifiedPasswordActivity's resetButton works only while this field holds text.
 */
class ConfirmPasswordWatcher extends SubmitButtonWatcher {
    final ModifiedPasswordActivity activity;

    ConfirmPasswordWatcher(ModifiedPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected View button() {
        return activity.resetButton;
    }
}
