/*
 * Receives the parsed feed collection for the detail screen. It keeps only the first feed and
 * signals the activity's handler to display it. A null or empty response leaves the screen
 * unchanged.
 */
package com.welmevio.v1.ui.activity;

import com.welmevio.v1.model.Feed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * feed详情,请求结果成功监听器
 * */
class FeedCollectionResponseListener implements com.android.volley.Response.Listener<Collection<Feed>> {
	final FeedDetailActivity activity;

	FeedCollectionResponseListener(FeedDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Collection<Feed> response) {
		if (response == null)
			return;
		try {
			Iterator<Feed> it = response.iterator();
			// The collection is copied into a list so that the first feed can be taken by index.
			ArrayList<Feed> feeds = new ArrayList<Feed>();
			while (it.hasNext()) {
				feeds.add(it.next());
			}
			if (!feeds.isEmpty()) {
				// 只取第一条数据
				activity.feed = feeds.get(0);
				// feed is set before MSG_FEED_LOADED is sent, so the handler reads the new value.
				activity.detailHandler.sendEmptyMessage(FeedDetailActivity.MSG_FEED_LOADED);
			}
		} catch (Exception e) {
			// Any failure while reading the response is only printed to the log.
			e.printStackTrace();
		}
	}

}
