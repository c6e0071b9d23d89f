package com.welmevio.v1.ui.content;

import android.view.View;

import com.welmevio.v1.widget.SubmitButtonWatcher;

/**
 * LoginDialog's loginButton works only while this field holds text.
 */
class PasswordTextWatcher extends SubmitButtonWatcher {
    final LoginDialog dialog;

    PasswordTextWatcher(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected View button() {
        return dialog.loginButton;
    }
}
