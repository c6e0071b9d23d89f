package com.welmevio.v1.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * Picks the feed's place on CustomLocationActivity; the answer comes back as REQUEST_LOCATION.
 */
class LocationClickListener implements View.OnClickListener {
    final CreateFeedActivity activity;

    LocationClickListener(CreateFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, CustomLocationActivity.class), CreateFeedActivity.REQUEST_LOCATION);
    }
}
