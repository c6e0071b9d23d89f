/*
 * Click handler that asks the feed-creation screen to open its picker; the click does nothing
 * else.
 */
package com.welmevio.v1.ui.activity;

import android.view.View;

class CreateFeedClickListener implements View.OnClickListener {

    final CreateFeedActivity activity;

    CreateFeedClickListener(CreateFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openPicker();
    }
}
