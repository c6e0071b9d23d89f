/*
 * Rewrites the count view on each edit with how many characters are left before the feed text
 * reaches 120.
 */
package com.welmevio.v1.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Shows how many of the 120 characters of a text feed are left.
 */
class CharCountWatcher implements TextWatcher {
    final CreateFeedActivity activity;
    final TextView countView;

    CharCountWatcher(CreateFeedActivity activity, TextView countView) {
        this.activity = activity;
        this.countView = countView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts UTF-16 units: with 20 typed it shows 100, and past the limit the number goes
        // negative, e.g. 125 typed shows -5.
        countView.setText(Integer.toString(120 - s.length()));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
