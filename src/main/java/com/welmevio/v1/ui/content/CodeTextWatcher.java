package com.welmevio.v1.ui.content;

import android.view.View;

import com.welmevio.v1.widget.SubmitButtonWatcher;

/**
 * ForgetPasswordDialog's submitButton works only while this field holds text.
 */
class CodeTextWatcher extends SubmitButtonWatcher {
    final ForgetPasswordDialog dialog;

    CodeTextWatcher(ForgetPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected View button() {
        return dialog.submitButton;
    }
}
