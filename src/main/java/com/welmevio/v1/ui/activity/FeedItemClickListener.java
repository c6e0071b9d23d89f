/*
 * Handles taps on feed list rows. In edit mode, a tap adds the row's id to the activity's
 * selection or removes it, and shows or hides the row's select mark. Otherwise, a tap opens the
 * feed detail screen through a custom-scheme intent that carries the feed id.
 */
package com.welmevio.v1.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.welmevio.v1.R;
import com.welmevio.v1.ui.activity.FeedListActivity.ViewHolder;

import java.util.Iterator;

/**
 * feed列表界面,item点击监听器
 * */
class FeedItemClickListener implements AdapterView.OnItemClickListener {
	final FeedListActivity activity;

	FeedItemClickListener(FeedListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.editMode) {
			// In edit mode a tap toggles the row's selection.
			View select = view.findViewById(R.id.feed_select);
			// 已选中的item,取消选中
			if (activity.selectedIds.contains(((ViewHolder) view.getTag()).feedId)) {
				int feedId = ((ViewHolder) view.getTag()).feedId;
				if (activity.selectedIds != null) {
					// The iterator removes every entry equal to the row's id, not just the first
					// match.
					Iterator<Integer> it = activity.selectedIds.iterator();
					while (it.hasNext()) {
						int selectedId = it.next();
						if (selectedId == feedId) {
							it.remove();
						}
					}
				}
				select.setVisibility(View.INVISIBLE);
			} else {
				// 不一致,选中当前item
				int feedId = ((ViewHolder) view.getTag()).feedId;
				// The contains check keeps the same id from being added twice.
				if ((activity.selectedIds != null && !activity.selectedIds
						.contains(feedId))) {
					activity.selectedIds.add(feedId);
				}
				select.setVisibility(View.VISIBLE);
			}
		} else {
			int targetId = ((ViewHolder)view.getTag()).feedId;
			// Ids of zero or below are rejected with a toast before any intent is built.
			if(targetId <= 0){
				Toast.makeText(activity.getApplicationContext(), "FeedId <=0，该Feed 不合法.", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("welmevio://feed_detail"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The id is passed as an int extra under the key "feed_id".
			intent.putExtra("feed_id", ((ViewHolder)view.getTag()).feedId);
			activity.startActivity(intent);
		}
	}
}
