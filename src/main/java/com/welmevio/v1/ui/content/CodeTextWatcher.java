package com.welmevio.v1.ui.content;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * ForgetPasswordDialog's submitButton works only while this field holds text.
 */
class CodeTextWatcher implements TextWatcher {
    final ForgetPasswordDialog dialog;

    CodeTextWatcher(ForgetPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        dialog.submitButton.setSelected(!TextUtils.isEmpty(s));
        dialog.submitButton.setClickable(!TextUtils.isEmpty(s));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
