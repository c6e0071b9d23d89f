/*
 * Pager adapter for the news screen with a fixed count of NewsActivity.PAGE_COUNT pages, each
 * created by NewsFragment.newInstance for its position.
 */
package com.welmevio.v1.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welmevio.v1.ui.content.NewsFragment;

class NewsPagerAdapter extends FragmentPagerAdapter {

    final NewsActivity activity;

    NewsPagerAdapter(NewsActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return NewsActivity.PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for that position yet,
        // so returning a new instance on each call is expected.
        return NewsFragment.newInstance(position);
    }

}
