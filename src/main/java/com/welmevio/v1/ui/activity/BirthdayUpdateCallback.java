/*
 * Reports the result of a birthday update with a toast. On success it also shows the year held in
 * the activity's birthday parts.
 */
package com.welmevio.v1.ui.activity;

import android.widget.Toast;

import com.welmevio.v1.lib.common.AccountManager;

/**
 * 编辑资料,生日修改回调
 * */
class BirthdayUpdateCallback implements AccountManager.ProfileUpdateListener {
	final EditProfileActivity activity;

	BirthdayUpdateCallback(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		Toast.makeText(activity.getApplicationContext(), "设置生日成功",
				Toast.LENGTH_SHORT).show();
		// Only the year is displayed, taken from the parts set while the picker was open.
		activity.birthdayText.setText(activity.birthdayParts.year + "年");
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity.getApplicationContext(), "设置生日失败",
				Toast.LENGTH_SHORT).show();
	}
}
