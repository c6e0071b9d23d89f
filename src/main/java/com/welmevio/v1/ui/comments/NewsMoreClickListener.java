/*
 * Opens CommentListActivity for the adapter's feed, passing its id under key_feed_id.
 */
package com.welmevio.v1.ui.comments;

import android.content.Intent;
import android.view.View;

import com.welmevio.v1.ui.activity.CommentListActivity;

/**
 * "更多热门评论" opens the hot comments of the adapter's feed.
 */
class NewsMoreClickListener implements View.OnClickListener {
    final CommentAdapter adapter;

    NewsMoreClickListener(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), CommentListActivity.class);
        // feedId is read at click time, so the opened list follows whatever feed the adapter holds
        // then.
        intent.putExtra("key_feed_id", adapter.feedId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The view's context need not be an activity, and starting an activity from a non-activity
        // context requires the new-task flag set above.
        v.getContext().startActivity(intent);
    }
}
