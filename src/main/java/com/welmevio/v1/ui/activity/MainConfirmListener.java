package com.welmevio.v1.ui.activity;

import android.content.DialogInterface;

import com.welmevio.v1.lib.common.CacheUtil;

class MainConfirmListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CacheUtil.clearCache(activity.getApplicationContext());
    }

}
