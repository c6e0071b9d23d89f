package com.welmevio.v1.ui.activity;

import android.support.v4.view.ViewPager;

class NewsPageChangeListener implements ViewPager.f_2 {

    final NewsActivity activity;

    NewsPageChangeListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int arg0, float arg1, int arg2) {

    }

    @Override
    public void a(int arg0) {
        activity.selectTab(arg0);
    }

    @Override
    public void b(int arg0) {

    }

}
