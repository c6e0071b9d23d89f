package com.welmevio.v1.ui.activity;

import android.view.View;

import com.welmevio.v1.widget.SubmitButtonWatcher;

/**
 * BindPhoneActivity's submitButton works only while this field holds text.
 */
class AuthCodeWatcher extends SubmitButtonWatcher {
    final BindPhoneActivity activity;

    AuthCodeWatcher(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    protected View button() {
        return activity.submitButton;
    }
}
