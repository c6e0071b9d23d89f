package com.welmevio.v1.ui.activity;

import android.support.v4.app.af;
import android.support.v4.app.an;
import android.support.v4.app.ay;

class MainPagerAdapter extends ay {

    final MainActivity activity;

    MainPagerAdapter(MainActivity activity, an fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int b() {
        return activity.fragments.size();
    }

    @Override
    public af a(int position) {
        return (af) activity.fragments.get(position);
    }

}
