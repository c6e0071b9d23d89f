/*
 * Wraps the upload of one feed, so SubmitFeedClickListener can run the activity's uploadFeed on a
 * background thread.
 */
package com.welmevio.v1.ui.activity;

import com.welmevio.v1.model.Feed;

class FeedSaveRunnable implements Runnable {

    final SubmitFeedClickListener listener;
    final Feed feed;

    FeedSaveRunnable(SubmitFeedClickListener listener, Feed feed) {
        this.listener = listener;
        this.feed = feed;
    }

    @Override
    public void run() {
        listener.activity.uploadFeed(feed);
    }
}
