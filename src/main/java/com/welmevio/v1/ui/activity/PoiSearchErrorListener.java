package com.welmevio.v1.ui.activity;

import com.welmevio.v1.lib.common.Logger;

/**
 * poi搜索,失败监听器
 * */
class PoiSearchErrorListener implements com.android.volley.s.a_2 {
	final CustomLocationActivity activity;

	PoiSearchErrorListener(CustomLocationActivity activity) {
		this.activity = activity;
	}

	/**
	 * Failures are only logged; the user sees no message.
	 */
	@Override
	public void a(com.android.volley.b.g error) {
		Logger.e("devtag", "search :fail:" + error.toString());
	}
}
