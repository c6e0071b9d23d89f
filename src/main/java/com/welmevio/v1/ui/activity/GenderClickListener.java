/*
 * Sends the chosen gender to the account manager when a dialog option is picked, then closes the
 * dialog. The first option maps to "0" and any other option maps to "1".
 */
package com.welmevio.v1.ui.activity;

import android.content.DialogInterface;

import com.welmevio.v1.lib.common.AccountManager;

/**
 * 编辑资料,性别点击监听
 * */
class GenderClickListener implements DialogInterface.OnClickListener {
	final EditProfileActivity activity;
	final String[] genders;

	GenderClickListener(EditProfileActivity activity, String[] genders) {
		this.activity = activity;
		this.genders = genders;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AccountManager.getInstance().updateProfile("gender",
				which == 0 ? "0" : "1", new GenderUpdateCallback(this, which));
		
		dialog.dismiss();
	}
}
