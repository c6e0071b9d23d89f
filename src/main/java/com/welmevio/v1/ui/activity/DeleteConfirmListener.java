/*
 * Joins the selected feed ids into one comma-separated string, passes it to the activity's delete
 * call, and then closes the dialog.
 */
package com.welmevio.v1.ui.activity;

import android.content.DialogInterface;

/**
 * 确认监听器
 * */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final DeleteClickListener listener;

	DeleteConfirmListener(DeleteClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		StringBuilder feedIds = new StringBuilder();
		for (Integer id : listener.activity.selectedIds) {
			feedIds.append(",");
			feedIds.append(id);
		}
		// Every id gets a leading comma, so the first comma is removed. For example, ids 3 and 7
		// build ",3,7", which becomes "3,7".
		String feedIdStr = feedIds.toString().replaceFirst(",", "").trim();
		listener.activity.deleteFeeds(feedIdStr);
		dialog.dismiss();
	}
}
