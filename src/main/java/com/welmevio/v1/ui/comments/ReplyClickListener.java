/*
 * On a tap of a comment's reply area, posts a Reply event to the default EventBus with
 * Reply.ACTION, the prefix "@nickname:" (for example "@Ann:") and the comment itself. The
 * comment's user info must be non-null.
 */
package com.welmevio.v1.ui.comments;

import android.view.View;

import com.welmevio.v1.event.Reply;
import com.welmevio.v1.model.Comment;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论回复button的click事件
 */
class ReplyClickListener implements View.OnClickListener {
    final Comment comment;
    final CommentAdapter.ViewHolder holder;

    ReplyClickListener(CommentAdapter.ViewHolder holder, Comment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new Reply(Reply.ACTION, "@" + comment.getUserinfo().getNickname() + ":", comment));
    }
}
