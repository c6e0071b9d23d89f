/*
 * When a feed list request fails, it stops the loading animation, shows the empty layout instead,
 * and logs the error.
 */
package com.welmevio.v1.ui.activity;

import android.view.View;

import com.welmevio.v1.lib.common.Logger;

/**
 * feed列表请求,失败监听器
 * */
class FeedListLoadErrorListener implements com.android.volley.Response.ErrorListener {
	final FeedListActivity activity;

	FeedListLoadErrorListener(FeedListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		activity.loadingAnim.setVisibility(View.GONE);
		activity.emptyLayout.setVisibility(View.VISIBLE);
		Logger.error("devtag", "feed list :fail:" + error.toString());
	}
}
