package com.welmevio.v1.ui.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab host following pager swipes.
 */
class CommentPageChangeListener implements ViewPager.f_2 {

    final CommentActivity activity;

    CommentPageChangeListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void a(int position) {
        // Page position is used directly as the tab index.
        activity.tabHost.setCurrentTab(position);
    }

    @Override
    public void b(int state) {

    }
}
