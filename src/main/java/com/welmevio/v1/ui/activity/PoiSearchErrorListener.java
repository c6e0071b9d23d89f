/*
 * Logs a failed place search request. No results or message are shown to the user.
 */
package com.welmevio.v1.ui.activity;

import com.welmevio.v1.lib.common.Logger;

/**
 * poi搜索,失败监听器
 * */
class PoiSearchErrorListener implements com.android.volley.Response.ErrorListener {
	final CustomLocationActivity activity;

	PoiSearchErrorListener(CustomLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		Logger.error("devtag", "search :fail:" + error.toString());
	}
}
