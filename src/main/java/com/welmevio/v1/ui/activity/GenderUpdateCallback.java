/*
 * On success, shows the picked gender label by looking up the dialog index in the listener's label
 * array. On failure, nothing on screen changes.
 */
package com.welmevio.v1.ui.activity;

import com.welmevio.v1.lib.common.AccountManager;

/**
 * 编辑资料,性别修改回调
 * */
class GenderUpdateCallback implements AccountManager.ProfileUpdateListener {
	final GenderClickListener parent;
	final int index;

	GenderUpdateCallback(GenderClickListener parent, int index) {
		this.parent = parent;
		this.index = index;
	}

	@Override
	public void onSuccess() {
		parent.activity.genderText.setText(parent.genders[index]);
	}

	@Override
	public void onFailure() {
	}
}
