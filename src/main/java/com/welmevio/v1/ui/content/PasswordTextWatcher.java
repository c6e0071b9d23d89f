package com.welmevio.v1.ui.content;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * LoginDialog's loginButton works only while this field holds text.
 */
class PasswordTextWatcher implements TextWatcher {
    final LoginDialog dialog;

    PasswordTextWatcher(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        dialog.loginButton.setSelected(!TextUtils.isEmpty(s));
        dialog.loginButton.setClickable(!TextUtils.isEmpty(s));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
