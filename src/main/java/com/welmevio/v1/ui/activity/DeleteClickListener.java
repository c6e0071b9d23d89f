/*
 * Starts feed deletion from the list screen. With nothing selected it shows a short notice.
 * Otherwise it opens a confirm dialog whose two buttons hand off to the confirm and cancel
 * listeners.
 */
package com.welmevio.v1.ui.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

/**
 * 删除点击监听器
 * */
class DeleteClickListener implements View.OnClickListener {
	final FeedListActivity activity;

	DeleteClickListener(FeedListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedIds.isEmpty()) {
			Toast.makeText(activity.getApplicationContext(), "未选择任何项目.",
					Toast.LENGTH_SHORT).show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					activity.context);
			// Because the dialog is not cancelable, back presses and outside taps do not close it;
			// the user must press one of the buttons.
			builder.setMessage("确认删除选中的内容?")
					.setCancelable(false)
					.setPositiveButton("确认",
							new DeleteConfirmListener(this))
					.setNegativeButton("取消",
							new DeleteCancelListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
}
