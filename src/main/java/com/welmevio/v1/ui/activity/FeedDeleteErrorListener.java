/*
 * Logs a failed feed delete request. The feed list and the selection stay as they were, and no
 * message is shown.
 */
package com.welmevio.v1.ui.activity;

import com.welmevio.v1.lib.common.Logger;

/**
 * feed列表界面,删除feed失败监听器
 * */
class FeedDeleteErrorListener implements com.android.volley.Response.ErrorListener {
	final FeedListActivity activity;

	FeedDeleteErrorListener(FeedListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		Logger.error("devtag", "feed del :fail:" + error.toString());
	}
}
