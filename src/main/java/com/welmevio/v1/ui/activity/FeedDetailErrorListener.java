/*
 * Logs a failed feed detail request at debug level and leaves the screen as it was.
 */
package com.welmevio.v1.ui.activity;

import android.util.Log;

/**
 * feed详情,网络请求失败监听器
 * */
class FeedDetailErrorListener implements com.android.volley.Response.ErrorListener {
	final FeedDetailActivity activity;

	FeedDetailErrorListener(FeedDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		Log.d("devtag", "feeddetail:fail:" + error.toString());
	}
}
