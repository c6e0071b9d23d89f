package com.welmevio.v1.ui.activity;

import android.view.View;

import com.welmevio.v1.R;

import me.relex.photodraweeview.i;

class PhotoShowTapListener implements i {

    final PhotoShowActivity activity;

    PhotoShowTapListener(PhotoShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View arg0, float arg1, float arg2) {
        activity.finish();
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
