/*
 * Reply action of the comment menu, which posts a Reply event on the default EventBus with an
 * at-mention prefix and the target comment, then closes the dialog.
 */
package com.welmevio.v1.widget;

import android.app.Dialog;
import android.view.View;

import com.welmevio.v1.event.Reply;
import com.welmevio.v1.model.Comment;

import org.greenrobot.eventbus.EventBus;

class ReplyClickListener implements View.OnClickListener {
    final CommentListView listView;
    final Comment comment;
    final Dialog dialog;

    ReplyClickListener(CommentListView listView, Comment comment, Dialog dialog) {
        this.listView = listView;
        this.comment = comment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(
                new Reply(
                        Reply.ACTION,
                        "@" + comment.getUserinfo().getNickname() + ":",
                        comment));
        dialog.dismiss();
    }
}
