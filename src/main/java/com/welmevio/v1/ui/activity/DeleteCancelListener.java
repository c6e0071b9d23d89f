/*
 * Handles the cancel button of the delete confirmation by cancelling the dialog, so no feeds are
 * deleted.
 */
package com.welmevio.v1.ui.activity;

import android.content.DialogInterface;

/**
 * 取消监听器
 * */
class DeleteCancelListener implements DialogInterface.OnClickListener {
	final DeleteClickListener listener;

	DeleteCancelListener(DeleteClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
