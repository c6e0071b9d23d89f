package com.welmevio.v1.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * A screen's submit button works only while the watched field holds text.
 */
public abstract class SubmitButtonWatcher implements TextWatcher {

    /** The button, read when the text changes (screens find it after adding the watcher). */
    protected abstract View button();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        button().setSelected(!TextUtils.isEmpty(s));
        button().setClickable(!TextUtils.isEmpty(s));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
