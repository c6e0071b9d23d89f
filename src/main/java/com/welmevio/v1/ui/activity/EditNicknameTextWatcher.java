package com.welmevio.v1.ui.activity;

import android.view.View;

import com.welmevio.v1.widget.SubmitButtonWatcher;

/**
 * EditNicknameActivity's submitButton works only while this field holds text.
 */
class EditNicknameTextWatcher extends SubmitButtonWatcher {
    final EditNicknameActivity activity;

    EditNicknameTextWatcher(EditNicknameActivity activity) {
        this.activity = activity;
    }

    @Override
    protected View button() {
        return activity.submitButton;
    }
}
