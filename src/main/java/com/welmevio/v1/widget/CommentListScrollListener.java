/*
 * Pages in more comments when the list comes to rest at its end. Each scroll records the last
 * visible row, and a settled scroll there advances the start offset by one page and asks for more.
 */
package com.welmevio.v1.widget;

import android.widget.AbsListView;

import com.welmevio.v1.lib.common.Logger;

class CommentListScrollListener implements AbsListView.OnScrollListener {

    final CommentListView listView;

    CommentListScrollListener(CommentListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // reachedEnd is true once a response had is_end 1, so no further page is requested.
        if (listView.reachedEnd) {
            Logger.error("CommentsFragment", "已经到底了");
        } else {
            // With 20 adapter items, a load fires only once the view settles with index 20, one
            // past the last adapter item, in sight.
            if (listView.lastVisiblePosition == listView.commentAdapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
                Logger.error("CommentsFragment", "load more");
                // needHot false makes the response append details instead of rebuilding the list,
                // and startNo moves from 0 to PAGE_SIZE on the first load.
                listView.startNo += CommentListView.PAGE_SIZE;
                listView.needHot = false;
                listView.loadComments(listView.feed, listView.startNo, listView.needHot);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first row 10 with 5 rows visible gives 14.
        listView.lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
    }
}
