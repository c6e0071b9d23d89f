/*
 * Click listener that finishes the BaseActivity it was given; BaseActivity installs it as its
 * title bar's back action.
 */
package com.welmevio.v1.base;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
