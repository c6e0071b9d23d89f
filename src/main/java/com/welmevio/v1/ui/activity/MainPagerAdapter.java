/*
 * Pages the main screen's ViewPager over the activity's fragments list, reading its size and
 * entries live on every call.
 */
package com.welmevio.v1.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MainPagerAdapter extends FragmentPagerAdapter {

    final MainActivity activity;

    MainPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Each element is cast to Fragment, so the list must hold only Fragment instances.
        return (Fragment) activity.fragments.get(position);
    }

}
