package com.welmevio.v1.ui.activity;

import android.view.View;

import com.welmevio.v1.widget.SubmitButtonWatcher;

/**
 * LoginActivity's loginButton works only while this field holds text.
 */
class LoginPasswordWatcher extends SubmitButtonWatcher {
    final LoginActivity activity;

    LoginPasswordWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected View button() {
        return activity.loginButton;
    }
}
