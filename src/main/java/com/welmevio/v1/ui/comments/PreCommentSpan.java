/*
 * Clickable span over the "@nickname" part of a quoted comment. It passes its normal, pressed and
 * pressed-background colours to SelectableSpan, and a tap opens the quoted author's profile
 * through the holder.
 */
package com.welmevio.v1.ui.comments;

import android.view.View;

import com.welmevio.v1.lib.SelectableSpan;
import com.welmevio.v1.model.Comment;

class PreCommentSpan extends SelectableSpan {
    final Comment comment;
    final CommentAdapter.ViewHolder holder;


    PreCommentSpan(CommentAdapter.ViewHolder holder, int normalTextColor, int pressedTextColor, int pressedBackgroundColor, Comment comment) {
        super(normalTextColor, pressedTextColor, pressedBackgroundColor);
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View widget) {
        holder.openProfile(comment);
    }
}
