/*
 * Drives paging for the feed list. onScroll records the last visible row. When scrolling stops
 * with that row being the adapter's last one, the page number goes up and the next page is
 * requested, unless the end has already been reached.
 */
package com.welmevio.v1.ui.activity;

import android.widget.AbsListView;

import com.welmevio.v1.lib.common.Logger;

/**
 * feed列表界面 滚动监听
 * */
class FeedListScrollListener implements AbsListView.OnScrollListener {

	final FeedListActivity activity;

	FeedListScrollListener(FeedListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.reachedEnd) {
			Logger.error("FeedListActivity", "已经到底了");
			return;
		}
		// More loads when scrolling stops with the last row showing.
		if (activity.lastVisiblePosition == activity.adapter.getCount() - 1
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// 加载更多
			Logger.error("FeedListActivity", "load more");
			// The page number is raised before the request, so the request asks for the next page.
			activity.page++;
			activity.loadFeedList(activity.listType, activity.page);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, first visible row 12 with 8 visible rows gives 19, which triggers loading
		// once the adapter holds 20 rows.
		activity.lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
	}
}
