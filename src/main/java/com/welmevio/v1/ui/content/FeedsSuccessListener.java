package com.welmevio.v1.ui.content;

import android.support.v4.util.Pair;

import com.android.volley.Response;
import com.welmevio.v1.model.Feed;

import java.util.Collection;

class FeedsSuccessListener implements Response.Listener<Collection<Feed>> {

    private final FeedFragment owner;
    FeedsSuccessListener(FeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Collection<Feed> feeds) {
        if (feeds != null) {
            int index = 0;
            for (Feed feed : feeds) {
                owner.feedPairs.add(Pair.create(String.valueOf(index), feed));
                index++;
            }

            if (owner.feedPairs.size() > 0) {
                owner.currentFeed = owner.feedPairs.get(0).second;
                owner.updateCounts(owner.currentFeed);

                // Only an answer that brought cards redraws the deck: a redraw at one card left asks for more.
                if (index > 0) owner.cardAdapter.notifyDataSetChanged();
            }
        }
    }

}
