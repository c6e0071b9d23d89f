package com.welmevio.v1.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * Picks the feed's channel on ChannelsActivity; the answer comes back as REQUEST_CHANNEL.
 */
class ChannelClickListener implements View.OnClickListener {
    final CreateFeedActivity activity;

    ChannelClickListener(CreateFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ChannelsActivity.class);
        intent.putExtra("title", "选择频道");
        activity.startActivityForResult(intent, CreateFeedActivity.REQUEST_CHANNEL);
    }
}
