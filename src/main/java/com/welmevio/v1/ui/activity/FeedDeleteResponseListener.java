/*
 * Handles the server's answer to a feed delete. On success it removes each selected feed from the
 * activity's list, clears the selection, and refreshes the list. On failure it shows the server's
 * message.
 */
package com.welmevio.v1.ui.activity;

import android.widget.Toast;

import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.ToastUtil;
import com.welmevio.v1.model.Feed;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * feed列表界面,删除feed成功监听器
 * */
class FeedDeleteResponseListener implements com.android.volley.Response.Listener<JSONObject> {
	final FeedListActivity activity;

	FeedDeleteResponseListener(FeedListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (AccountManager.getInstance().isSuccess(response)) {
			for (Integer feedId : activity.selectedIds) {
				// For each selected id, the whole feed list is scanned. Removal goes through the
				// iterator so the list can shrink safely during the scan.
				Iterator<Feed> feedsIt = activity.feeds.iterator();
				while (feedsIt.hasNext()) {
					Feed f = feedsIt.next();
					if (f.getFeedId() == feedId) {
						feedsIt.remove();
					}
				}
			}
			activity.selectedIds.clear();
			// This simulates a tap on the edit button, and it runs after the selection has been
			// cleared.
			activity.editButton.performClick();
			activity.adapter.notifyDataSetChanged();
			ToastUtil.show("删除成功");
		} else {
			Toast.makeText(activity.getApplicationContext(),
					response.optString("msg"), Toast.LENGTH_SHORT).show();
		}
	}
}
