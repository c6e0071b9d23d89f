/*
 * Shows another user's profile. It finds the name, gender, wind, level and sign views and reads
 * the "key_user_id" extra. When that uid is non-empty, it asks AccountManager to fetch the user's
 * info with a ProfileUserListener bound to the uid. With no uid nothing is requested, and the
 * views keep their layout defaults.
 */
package com.welmevio.v1.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmevio.v1.R;
import com.welmevio.v1.base.BaseActivity;
import com.welmevio.v1.lib.common.AccountManager;

public class ProfileActivity extends BaseActivity {

	TextView nameView;
	ImageView genderView;
	TextView windView;
	TextView levelView;
	TextView signView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getTitleBar().setTitle("个人主页");
		setContentView(R.layout.layout_profile);

        nameView = (TextView) findViewById(R.id.id_tv_name);
        genderView = (ImageView) findViewById(R.id.id_iv_xingbie);
        windView = (TextView) findViewById(R.id.id_tv_fengli);
        levelView = (TextView) findViewById(R.id.id_tv_lv);
        signView = (TextView) findViewById(R.id.id_tv_sig);

        String uid = getIntent().getStringExtra("key_user_id");

        // TextUtils.isEmpty is true both for a missing extra, which gives null, and for an empty
        // string.
        if (!TextUtils.isEmpty(uid)) {
            AccountManager.fetchUserInfo(this, uid, new ProfileUserListener(this, uid));
        }
	}
}
