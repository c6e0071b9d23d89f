/*
 * Lets the author-only checkbox be checked only when the view's isVip flag is set. Privileged
 * users have each change stored in authorOnlyDefault and echoed to the box. For anyone else, a
 * check is undone and a toast is shown.
 */
package com.welmevio.v1.widget;

import android.widget.CompoundButton;

import com.welmevio.v1.lib.common.ToastUtil;

/**
 * Allows the box to be checked only when the privilege is available.
 */
class AddCommentCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AddCommentView addCommentView;

    AddCommentCheckedListener(AddCommentView addCommentView) {
        this.addCommentView = addCommentView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (addCommentView.isVip) {
            addCommentView.authorOnlyDefault = isChecked;
            addCommentView.authorOnlyBox.setChecked(isChecked);
        } else if (isChecked) {
            // If this listener is attached to authorOnlyBox, unchecking it here re-enters with
            // isChecked false. Neither branch then acts, so the revert stops after one step.
            addCommentView.authorOnlyBox.setChecked(false);
            ToastUtil.show("此功能属于LV.6特权.");
        }
    }
}
