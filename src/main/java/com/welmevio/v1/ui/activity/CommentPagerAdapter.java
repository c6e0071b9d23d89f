package com.welmevio.v1.ui.activity;

import android.os.Bundle;
import android.support.v4.app.af;
import android.support.v4.app.an;
import android.support.v4.app.ay;

import com.welmevio.v1.ui.content.CommentBroadcastFragment;
import com.welmevio.v1.ui.content.CommentFragment;

/**
 * Comment pages: position 0 is CommentFragment and position 1 is CommentBroadcastFragment.
 */
class CommentPagerAdapter extends ay {

    final CommentActivity activity;

    CommentPagerAdapter(CommentActivity activity, an fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int b() {
        return 2;
    }

    @Override
    public af a(int position) {
        // Each fragment gets its own Bundle holding the launching intent's "feed" parcelable.
        Bundle args = new Bundle();
        args.putParcelable("feed",
                activity.getIntent().getParcelableExtra("feed"));
        af fragment = null;
        if (position == 0) {
            fragment = new CommentFragment();
        } else if (position == 1) {
            fragment = new CommentBroadcastFragment();
        }
        if (fragment != null) {
            fragment.setArguments(args);
        }
        // Null for any position other than 0 or 1.
        return fragment;
    }
}
