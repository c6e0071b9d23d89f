/*
 * Handles a feed list response. On success it passes the "list" string from the data object to the
 * activity, which loads the feed details. If the data object is missing, or the response failed,
 * loading ends and the empty layout is shown; a failed response also shows the server's message.
 */
package com.welmevio.v1.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.welmevio.v1.lib.common.AccountManager;

import org.json.JSONObject;

/**
 * feed列表界面,拉取feed列表请求成功监听
 * */
class FeedListResponseListener implements com.android.volley.Response.Listener<JSONObject> {
	final FeedListActivity activity;

	FeedListResponseListener(FeedListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (AccountManager.getInstance().isSuccess(response)) {
			JSONObject data = response.optJSONObject("data");
			if (data != null) {
				String list = data.optString("list");
				activity.loadFeedDetail(list);
			} else {
				activity.loadingAnim.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
			}
		} else {
			activity.loadingAnim.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.VISIBLE);
			Toast.makeText(activity.getApplicationContext(),
					response.optString("msg"), Toast.LENGTH_SHORT).show();
		}
	}
}
