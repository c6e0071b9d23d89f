package com.welmevio.v1.ui.content;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.welmevio.v1.R;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.AppUtils;
import com.welmevio.v1.lib.common.BitmapUtil;
import com.welmevio.v1.lib.common.StringUtils;
import com.welmevio.v1.model.User;

import org.litepal.crud.DataSupport;

class UserInfoCallback implements com.welmevio.v1.lib.common.UserCallback {

    private final MeFragment owner;

    UserInfoCallback(MeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(User user) {
        if (user != null) {
            if (DataSupport.findFirst(User.class) == null) {
                user.save();
            } else {
                user.update(1L);
            }

            owner.showUser(user);
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(owner.getContext(), "获取信息失败.", Toast.LENGTH_SHORT).show();

        User user = AccountManager.getInstance().getCurrentUser();
        if (user != null) {
            Bitmap source = BitmapFactory.decodeResource(owner.getActivity().getResources(), R.drawable.placeholder_avarta);
            owner.headerImage.setImageBitmap(BitmapUtil.transform(source, 3, 0));

            owner.avatarUri = StringUtils.isEmpty(user.getPic()) ? AppUtils.getResourceUri(R.drawable.placeholder_avarta): Uri.parse(user.getPic());
            owner.avatarView.setImageURI(owner.avatarUri);
            owner.nameText.setText(user.getNickname());
            owner.levelText.setText(user.getLevel());
            owner.spreadNumText.setText(user.getSpread_num());
            owner.signatureText.setText(user.getSign());
        }
    }
}
