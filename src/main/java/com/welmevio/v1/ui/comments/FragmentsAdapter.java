package com.welmevio.v1.ui.comments;

import android.support.v4.app.af;
import android.support.v4.app.an;
import android.support.v4.app.bb;

import java.util.ArrayList;

public class FragmentsAdapter extends bb {

    ArrayList<af> fragments = new ArrayList<af>();

    public FragmentsAdapter(an fm) {
        super(fm);
    }

    public FragmentsAdapter(an fm, ArrayList<af> fragments) {
        super(fm);
        this.fragments = fragments;

    }

    @Override
    public af a(int position) {
        return fragments.get(position);
    }


    @Override
    public int b() {
        return fragments.size();
    }

}
