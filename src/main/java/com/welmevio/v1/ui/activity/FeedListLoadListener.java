/*
 * Receives a batch of feeds for the feed list screen, appends it to the activity's list, refreshes
 * the adapter and switches between the list and the empty view.
 */
package com.welmevio.v1.ui.activity;

import android.view.View;

import com.welmevio.v1.model.Feed;

import java.util.Collection;

class FeedListLoadListener implements com.android.volley.Response.Listener<Collection<Feed>> {

    final FeedListActivity activity;

    FeedListLoadListener(FeedListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Collection<Feed> response) {
        try {
            // A null response is treated as the end of the data: reachedEnd is set and the empty
            // view is shown. A non-null batch, even an empty one, clears reachedEnd and hides the
            // empty view.
            if (response != null) {
                activity.reachedEnd = false;
                for (Feed feed : response) {
                    activity.feeds.add(feed);
                }
                activity.adapter.notifyDataSetChanged();
                activity.loadingAnim.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.GONE);
            } else {
                activity.reachedEnd = true;
                activity.loadingAnim.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.loadingAnim.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

}
