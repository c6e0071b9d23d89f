/*
 * Receives a looked-up user for the profile screen. It caches the user with LitePal when this is
 * the signed-in user's own profile, then fills the nickname, spread number, level, sign and gender
 * views.
 */
package com.welmevio.v1.ui.activity;

import com.welmevio.v1.R;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.ToastUtil;
import com.welmevio.v1.lib.common.UserCallback;
import com.welmevio.v1.model.User;

import org.litepal.crud.DataSupport;

class ProfileUserListener implements UserCallback {

    final ProfileActivity activity;
    final String userId;

    ProfileUserListener(ProfileActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onSuccess(User user) {
        if (user != null) {
            // The current user's own profile is cached locally
            if (userId.equalsIgnoreCase(AccountManager.getInstance().getCurrentUser().getUid())) {
                // Only one local User row is kept: if none is stored the user is inserted,
                // otherwise the row whose id is 1 is overwritten.
                if (DataSupport.findFirst(User.class) == null) {
                    user.save();
                } else {
                    user.update(1L);
                }
            }
            activity.nameView.setText(user.getNickname());
            activity.windView.setText("风力 " + user.getSpread_num());
            activity.levelView.setText("LV." + user.getLevel());
            activity.signView.setText(user.getSign());
            // Gender "0" picks the female icon; any other value, including null, picks the male
            // icon.
            activity.genderView.setImageResource("0".equalsIgnoreCase(user.getGender()) ? R.drawable.home_user_female_3x : R.drawable.home_user_male_3x);
        }
    }

    @Override
    public void onFailure() {
        ToastUtil.show("查无此人!");
    }

}
