/*
 * Handles the result of an ID update. On success it returns the entered text to the caller under
 * "key_id" and closes the screen. On failure it shows a short toast.
 */
package com.welmevio.v1.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.welmevio.v1.lib.common.AccountManager;

/**
 * 编辑ID,结果回调
 * */
class EditIdCallback implements AccountManager.ProfileUpdateListener {
	final EditIDActivity activity;

	EditIdCallback(EditIDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		Intent data = new Intent();
		data.putExtra("key_id",
				activity.idEditText.getText().toString());
		// The result must be set before finish so that the caller receives the data.
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity.getApplicationContext(), "设置ID失败",
				Toast.LENGTH_SHORT).show();
	}
}
