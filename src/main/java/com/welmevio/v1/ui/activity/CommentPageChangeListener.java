/*
 * Keeps the activity's tab strip in step with its pager: selecting a page, for example by swiping,
 * makes the tab with the same index current; scroll progress and state changes are ignored.
 */
package com.welmevio.v1.ui.activity;

import android.support.v4.view.ViewPager;

class CommentPageChangeListener implements ViewPager.OnPageChangeListener {

    final CommentActivity activity;

    CommentPageChangeListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.tabHost.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
