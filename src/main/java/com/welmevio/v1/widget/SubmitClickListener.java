package com.welmevio.v1.widget;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.SoftInputUtils;

class SubmitClickListener implements View.OnClickListener {

    final AddCommentView addCommentView;

    SubmitClickListener(AddCommentView addCommentView) {
        this.addCommentView = addCommentView;
    }

    @Override
    public void onClick(View v) {
        // Empty input or a feed id of zero or less makes the tap do nothing at all.
        if (!TextUtils.isEmpty(addCommentView.commentInput.getText().toString())
                && addCommentView.feedId > 0) {

            if (AccountManager.getInstance().getCurrentUser().getType() != 2) {

                //点击评论之后，需要将键盘隐藏
                SoftInputUtils.hideSoftInput(addCommentView.commentInput);
                // The view's comment field is what gets posted; the input text is only checked for
                // emptiness here.
                addCommentView.postComment(addCommentView.feedId, addCommentView.comment);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://register"));
                // NEW_TASK lets the register screen start even when the view's context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                addCommentView.context.startActivity(intent);
            }
        }
    }
}
