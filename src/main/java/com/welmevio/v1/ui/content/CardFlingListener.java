/*
 * Handles the fling stack's callbacks for the feed fragment. It drops the top entry from feedPairs
 * and refreshes the adapter, reports share or abandon for the card that left, and makes the new
 * top Feed the fragment's currentFeed before refreshing counts. It also asks for more feeds when
 * one card remains and fades the swipe indicators as the top card moves. The exit handlers treat
 * index 0 of feedPairs as the card now on top, which holds once the removal has run.
 */
package com.welmevio.v1.ui.content;

import android.support.v4.util.Pair;
import android.view.View;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.welmevio.v1.R;
import com.welmevio.v1.model.Feed;
import com.welmevio.v1.widget.CardView;

/**
 * 卡片滑动事件的回调
 */
class CardFlingListener implements SwipeFlingAdapterView.onFlingListener {
    
    final FeedFragment fragment;
    
    CardFlingListener(FeedFragment fragment) {
        this.fragment = fragment;
    }
    
    // Top card removed
    @Override
    public void removeFirstObjectInAdapter() {
        // Prepare next card and notify data changes
        fragment.feedPairs.remove(0);
        // Index 0, removed just above, is the card that just left; notifyDataSetChanged lets the
        // stack rebuild from the shorter list.
        fragment.cardAdapter.notifyDataSetChanged();
        
    }
    
    // Card left to the left
    @Override
    public void onLeftCardExit(Object dataObject) {
        // 不分享
        
        // Report we do not share top feed
        Feed feed = ((Pair<String, Feed>) dataObject).second;
        // A pair with no Feed skips both the report and the count update.
        if (null != feed) {
            CardView.reportShare(feed, false);
    
            // Update current feed count info
            try {
                // An empty feedPairs makes get(0) throw; the catch sets currentFeed to null, so
                // updateCounts receives null after the last card.
                if (null != fragment.feedPairs.get(0) && null != fragment.feedPairs.get(0).second) {
                    fragment.currentFeed = fragment.feedPairs.get(0).second;
                } else {
                    fragment.currentFeed = null;
                }
            } catch (Exception e) {
                fragment.currentFeed = null;
            }
            fragment.updateCounts(fragment.currentFeed);
        }
    }
    
    // Card left to the right
    @Override
    public void onRightCardExit(Object dataObject) {
        // 已分享
        
        // Report we share top feed
        Feed feed = ((Pair<String, Feed>) dataObject).second;
        if (null != feed) {
            // Same flow as the left exit, but the report is sent as a share.
            CardView.reportShare(feed, true);
    
            // Update current feed count info
            try {
                if (null != fragment.feedPairs.get(0) && null != fragment.feedPairs.get(0).second) {
                    fragment.currentFeed = fragment.feedPairs.get(0).second;
                } else {
                    fragment.currentFeed = null;
                }
            } catch (Exception e) {
                fragment.currentFeed = null;
            }
            fragment.updateCounts(fragment.currentFeed);
        }
    }
    
    @Override
    public void onAdapterAboutToEmpty(int remaining) {
        // 当剩余卡片数等于1时, 加载更多的数据
        if (remaining == 1) {
            // Loading starts only when exactly one card remains, and uses the fragment's current
            // channelId.
            fragment.loadFeeds(fragment.channelId);
        }
    }
    
    @Override
    public void onScroll(float scrollProgressPercent) {
        // Negative progress is a move left and positive a move right: -0.4 sets the left
        // indicator's alpha to 0.4 and the right one's to 0.
        View view = fragment.cardView.getSelectedView();
        view.findViewById(R.id.item_swipe_left_indicator).setAlpha(scrollProgressPercent < 0 ? -scrollProgressPercent : 0);
        view.findViewById(R.id.item_swipe_right_indicator).setAlpha(scrollProgressPercent > 0 ? scrollProgressPercent : 0);
    }
}
