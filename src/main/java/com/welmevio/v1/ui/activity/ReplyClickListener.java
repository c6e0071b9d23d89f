/*
 * Reply action of the comment dialog: when the activity has a comment input, it sets the hint to
 * the author's nickname after an @, stores the comment as the reply target, passes the feed and
 * target to the input, focuses it and shows the keyboard after a delay.
 */
package com.welmevio.v1.ui.activity;

import android.app.Dialog;
import android.view.View;

import com.welmevio.v1.lib.common.KeyboardHelper;
import com.welmevio.v1.model.Comment;

/**
 * 回复
 */
class ReplyClickListener implements View.OnClickListener {

    final CommentListActivity activity;
    final Comment comment;
    final Dialog dialog;

    ReplyClickListener(CommentListActivity activity, Comment comment, Dialog dialog) {
        this.activity = activity;
        this.comment = comment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (activity.addCommentView != null) {
            activity.addCommentView.setEditCommentViewHint("@" + comment.getUserinfo().getNickname
                    () + ":");
            activity.replyingTo = comment;
            activity.addCommentView.setReplyTarget(activity.feedId, activity.replyingTo);
            activity.addCommentView.getEditCommentView().requestFocus();
            KeyboardHelper.showKeyboardDelayed(activity.addCommentView.getEditCommentView());
        }
        // The dialog closes even when there is no input view to prepare.
        dialog.dismiss();
    }
}
