package com.welmevio.v1.ui.activity;

import android.view.View;

import com.welmevio.v1.lib.common.Logger;

/**
 * feed列表请求,失败监听器
 * */
class FeedListFetchErrorListener implements com.android.volley.s.a_2 {
	final FeedListActivity activity;

	FeedListFetchErrorListener(FeedListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.android.volley.b.g error) {
		// On failure the loading animation is replaced by the empty layout.
		activity.loadingAnim.setVisibility(View.GONE);
		activity.emptyLayout.setVisibility(View.VISIBLE);
		Logger.e("devtag", "feed detail :fail:" + error.toString());
	}
}
