/*
 * Handles the result of a nickname update. On success it returns the entered nickname under
 * "key_nickname" and closes the screen. On failure it shows a short toast.
 */
package com.welmevio.v1.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.welmevio.v1.lib.common.AccountManager;

/**
 * 修改昵称,结果回调
 * */
class EditNicknameCallback implements AccountManager.ProfileUpdateListener {
	final EditNicknameActivity activity;

	EditNicknameCallback(EditNicknameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		Intent data = new Intent();
		data.putExtra("key_nickname",
				activity.nicknameEditText.getText().toString());
		// The result is set before finish so that the calling activity receives it.
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity.getApplicationContext(), "设置昵称失败",
				Toast.LENGTH_SHORT).show();
	}
}
