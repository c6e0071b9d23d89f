/*
 * Clicking the first tab highlights the left tab and moves the pager to page 0, keeping the tab
 * and the page in step.
 */
package com.welmevio.v1.ui.activity;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener {

    final CommentActivity activity;

    FirstTabClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tabHost.selectLeftTab();
        activity.viewPager.setCurrentItem(0);
    }
}
