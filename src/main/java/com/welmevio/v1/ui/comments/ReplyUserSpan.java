/*
 * Clickable span over "@nickname" in a reply's text, built by buildContent. The text is blue both
 * idle and pressed, with a gray background while pressed. A tap opens the profile of the quoted
 * comment's author, not the replier's.
 */
package com.welmevio.v1.ui.comments;

import android.view.View;

import com.welmevio.v1.lib.SelectableSpan;
import com.welmevio.v1.model.Comment;

/**
 * 昵称item后面接的可以点击的超链接
 */
class ReplyUserSpan extends SelectableSpan {
    final Comment comment;
    final CommentAdapter.ViewHolder holder;

    ReplyUserSpan(CommentAdapter.ViewHolder holder, int normalTextColor, int pressedTextColor, int pressedBackgroundColor, Comment comment) {
        super(normalTextColor, pressedTextColor, pressedBackgroundColor);
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View widget) {
        holder.openProfile(comment);
    }
}
