/*
 * Toggles the author-only checkbox for VIP users and shows a privilege toast to everyone else.
 */
package com.welmevio.v1.widget;

import android.view.View;

import com.welmevio.v1.lib.common.ToastUtil;

class ToggleClickListener implements View.OnClickListener {

    final AddCommentView addCommentView;

    ToggleClickListener(AddCommentView addCommentView) {
        this.addCommentView = addCommentView;
    }

    @Override
    public void onClick(View v) {
        if (addCommentView.isVip) {
            // The box is set to the stored value and only then is the value flipped. Starting from
            // false, the first tap unchecks the box and stores true, so the next tap checks it.
            addCommentView.authorOnlyBox.setChecked(addCommentView.authorOnlyDefault);
            addCommentView.authorOnlyDefault = !addCommentView.authorOnlyDefault;
        } else {
            ToastUtil.show("此功能属于LV.6特权.");
        }
    }
}
