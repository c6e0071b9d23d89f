/*
 * Confirm button handler that asks the profile activity to save the chosen birthday.
 */
package com.welmevio.v1.ui.activity;

import android.content.DialogInterface;

/**
 * 编辑资料,确定监听
 * */
class ProfileConfirmListener implements DialogInterface.OnClickListener {
	final EditProfileActivity activity;

	ProfileConfirmListener(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.saveBirthday();
	}
}
