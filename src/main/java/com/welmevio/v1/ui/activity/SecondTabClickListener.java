/*
 * Clicking the second tab selects the right tab and moves the pager to page 1, mirroring the
 * first-tab handler.
 */
package com.welmevio.v1.ui.activity;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {

    final CommentActivity activity;

    SecondTabClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tabHost.selectRightTab();
        activity.viewPager.setCurrentItem(1);
    }
}
