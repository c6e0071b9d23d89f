package com.welmevio.v1.ui.activity;

import android.support.v4.app.af;
import android.support.v4.app.an;
import android.support.v4.app.ay;

import com.welmevio.v1.ui.content.NewsFragment;

class NewsPagerAdapter extends ay {

    final NewsActivity activity;

    NewsPagerAdapter(NewsActivity activity, an fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int b() {
        return 3;
    }

    @Override
    public af a(int position) {
        return NewsFragment.newInstance(position);
    }

}
