/*
 * Selects every loaded feed by adding each id to the selection, then redraws the list so the rows
 * can show their marks.
 */
package com.welmevio.v1.ui.activity;

import android.view.View;

import com.welmevio.v1.model.Feed;

/**
 * 全选点击监听
 * */
class SelectAllClickListener implements View.OnClickListener {
	final FeedListActivity activity;

	SelectAllClickListener(FeedListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		for (Feed f : activity.feeds) {
			activity.selectedIds.add(f.getFeedId());
		}
		activity.adapter.notifyDataSetChanged();
	}
}
