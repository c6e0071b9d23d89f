/*
 * Keeps the news screen's tabs in step with its ViewPager: only page selection is handled, passing
 * the new position to the activity's selectTab; the scroll callbacks do nothing.
 */
package com.welmevio.v1.ui.activity;

import android.support.v4.view.ViewPager;

class NewsPageChangeListener implements ViewPager.OnPageChangeListener {

    final NewsActivity activity;

    NewsPageChangeListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
