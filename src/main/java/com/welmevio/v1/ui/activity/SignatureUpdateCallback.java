/*
 * Handles the result of a signature update. On success it returns the entered signature under
 * "key_signature" and closes the screen. On failure it shows a short toast.
 */
package com.welmevio.v1.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.welmevio.v1.lib.common.AccountManager;

/**
 * 修改签名,结果回调
 * */
class SignatureUpdateCallback implements AccountManager.ProfileUpdateListener {
	final EditSignatureActivity activity;

	SignatureUpdateCallback(EditSignatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		Intent data = new Intent();
		data.putExtra("key_signature",
				activity.signatureEdit.getText().toString());
		// The result is set before finish so that the calling activity receives the new signature.
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity.getApplicationContext(), "修改签名失败",
				Toast.LENGTH_SHORT).show();
	}
}
