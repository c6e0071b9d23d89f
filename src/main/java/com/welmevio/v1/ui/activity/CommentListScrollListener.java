/*
 * Pages the comment list. onScroll records the index of the last visible row in the activity, and
 * when scrolling comes to rest on the adapter's final row, the next page is requested.
 */
package com.welmevio.v1.ui.activity;

import android.widget.AbsListView;

import com.welmevio.v1.lib.common.Logger;

class CommentListScrollListener implements AbsListView.OnScrollListener {

    final CommentListActivity activity;

    CommentListScrollListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // reachedEnd is set true when the server reports hotcomments_is_end == 1, so a true value
        // stops further loading.
        if (activity.reachedEnd) {
            Logger.error("CommentListActivity", "已经到底了");
            return;
        }

        // Example: with 20 rows loaded, a load starts only when row 19 is the last visible row and
        // scrolling has stopped.
        if (activity.lastVisiblePosition == activity.commentAdapter.getCount() - 1) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                Logger.error("commentListActivity", "load more");
                // startNo advances by PAGE_SIZE before the call, so it holds the offset of the
                // page just requested.
                activity.startNo = activity.startNo + CommentListActivity.PAGE_SIZE;
                activity.loadHotComments(activity.startNo);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
            totalItemCount) {
        activity.lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
    }
}
