package com.welmevio.v1.ui.activity;

import android.view.View;

import com.welmevio.v1.widget.SubmitButtonWatcher;

/**
 * EditSignatureActivity's submitButton works only while this field holds text.
 */
class SignatureTextWatcher extends SubmitButtonWatcher {
    final EditSignatureActivity activity;

    SignatureTextWatcher(EditSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    protected View button() {
        return activity.submitButton;
    }
}
