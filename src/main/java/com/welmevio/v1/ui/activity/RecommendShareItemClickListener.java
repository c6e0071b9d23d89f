/*
 * Shares the invite image to the tapped platform. After checking that the user has an invite code
 * and that the image path is ready, it sends SHARE_START to the activity's handler, builds share
 * params with the invite text and image path, and shares through ShareManager with a result
 * listener on the same handler.
 */
package com.welmevio.v1.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.framework.Platform;

import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.ShareManager;
import com.welmevio.v1.lib.common.ToastUtil;

class RecommendShareItemClickListener implements AdapterView.OnItemClickListener {

    final RecommendActivity activity;

    RecommendShareItemClickListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getInvite_code())) {
            ToastUtil.show("没有邀请码, 不能邀请好友!");
            return;
        }
        // shareImagePath stays null until RecommendShareCallback stores the saved image's path, so
        // taps before then only show a toast.
        if (activity.shareImagePath == null) {
            ToastUtil.show("还没有准备好图片, 请稍后再试");
            return;
        }
        activity.shareHandler.sendEmptyMessage(RecommendActivity.ShareResultHandler.SHARE_START);
        String platformName = activity.iconAdapter.getShareItem(position).platformCode;
        String inviteCode = AccountManager.getInstance().getCurrentUser().getInvite_code();
        Platform.ShareParams shareParams = ShareManager.getInstance().buildShareParams(platformName, "img url",
                "六赫兹邀请码:" + inviteCode, "六赫兹邀请码:", "", activity.shareImagePath);
        ShareManager.getInstance().share(platformName, new RecommendActivity.ShareResultListener(activity.shareHandler), shareParams);
    }

}
