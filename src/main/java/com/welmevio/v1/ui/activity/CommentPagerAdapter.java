/*
 * Supplies the two pages of the comment pager: position 0 is a CommentFragment and position 1 is a
 * CommentBroadcastFragment, each given the feed parcelable from the activity's launching intent as
 * its argument.
 */
package com.welmevio.v1.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welmevio.v1.ui.content.CommentBroadcastFragment;
import com.welmevio.v1.ui.content.CommentFragment;

class CommentPagerAdapter extends FragmentPagerAdapter {

    final CommentActivity activity;

    CommentPagerAdapter(CommentActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // A fresh Bundle is built on each call, so each fragment gets its own arguments carrying
        // the same feed.
        args.putParcelable("feed",
                activity.getIntent().getParcelableExtra("feed"));
        Fragment fragment = null;
        if (position == 0) {
            fragment = new CommentFragment();
        } else if (position == 1) {
            fragment = new CommentBroadcastFragment();
        }
        if (fragment != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }
}
