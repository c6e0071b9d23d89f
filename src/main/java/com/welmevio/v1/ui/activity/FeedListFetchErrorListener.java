/*
 * When a feed request fails, it hides the loading animation, shows the empty layout, and logs the
 * error.
 */
package com.welmevio.v1.ui.activity;

import android.view.View;

import com.welmevio.v1.lib.common.Logger;

/**
 * feed列表请求,失败监听器
 * */
class FeedListFetchErrorListener implements com.android.volley.Response.ErrorListener {
	final FeedListActivity activity;

	FeedListFetchErrorListener(FeedListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		activity.loadingAnim.setVisibility(View.GONE);
		activity.emptyLayout.setVisibility(View.VISIBLE);
		Logger.error("devtag", "feed detail :fail:" + error.toString());
	}
}
