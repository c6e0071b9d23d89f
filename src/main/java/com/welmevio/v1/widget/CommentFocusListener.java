/*
 * Shows AddCommentView's privilege layout while the watched view has focus and hides it once focus
 * leaves.
 */
package com.welmevio.v1.widget;

import android.view.View;

class CommentFocusListener implements View.OnFocusChangeListener {

    final AddCommentView addCommentView;

    CommentFocusListener(AddCommentView addCommentView) {
        this.addCommentView = addCommentView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // isShown is also false when an ancestor is hidden, and VISIBLE is still set then.
            if (!addCommentView.privilegeLayout.isShown()) {
                addCommentView.privilegeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            addCommentView.privilegeLayout.setVisibility(View.GONE);
        }
    }
}
