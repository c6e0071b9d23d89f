/*
 * Opens the full-screen photo view for a tapped feed card, but only when the card's feed has an
 * image URL.
 */
package com.welmevio.v1.ui.content;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.welmevio.v1.model.Feed;

class FeedItemClickListener implements SwipeFlingAdapterView.OnItemClickListener {
    final FeedFragment feedFragment;

    FeedItemClickListener(FeedFragment feedFragment) {
        this.feedFragment = feedFragment;
    }

    @Override
    public void onItemClicked(int position, Object object) {
        // Items come from FeedFragment.feedPairs, so each object is a Pair whose second element is
        // the Feed. A null feed or an empty URL leaves the tap with no effect.
        Feed feed = (Feed) ((Pair) object).second;
        if (feed != null && !TextUtils.isEmpty(feed.getImgUrl())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://photo_show"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("img_url", feed.getImgUrl());
            feedFragment.startActivity(intent);
        }
    }
}
