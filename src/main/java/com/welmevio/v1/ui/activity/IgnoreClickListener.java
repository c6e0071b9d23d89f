/*
 * Empty dialog button handler; pressing this button makes no profile change.
 */
package com.welmevio.v1.ui.activity;

import android.content.DialogInterface;

/**
 * 编辑资料,忽略监听
 * */
class IgnoreClickListener implements DialogInterface.OnClickListener {
	final EditProfileActivity activity;

	IgnoreClickListener(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
