/*
 * Click listener that calls finish on the BaseFragmentActivity it holds; that activity sets it as
 * its title bar's back action.
 */
package com.welmevio.v1.base;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final BaseFragmentActivity activity;

    FinishClickListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
