package com.welmevio.v1.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * ModifiedPasswordActivity's resetButton works only while this field holds text.
 */
class ConfirmPasswordWatcher implements TextWatcher {
    final ModifiedPasswordActivity activity;

    ConfirmPasswordWatcher(ModifiedPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.resetButton.setSelected(!TextUtils.isEmpty(s));
        activity.resetButton.setClickable(!TextUtils.isEmpty(s));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
