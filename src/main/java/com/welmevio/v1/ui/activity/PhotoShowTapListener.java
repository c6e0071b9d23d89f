/*
 * Implements the photodraweeview interface i; its a callback closes the photo screen and applies
 * the fade_in and fade_out transition.
 */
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
    public void a(View view, float x, float y) {
        activity.finish();
        // overridePendingTransition is called right after finish so that it applies to this exit.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
