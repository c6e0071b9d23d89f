/*
 * Avatar click listener that opens the profile of the comment author it was created for, through
 * the holder's openProfile, which needs the comment's user info.
 */
package com.welmevio.v1.ui.comments;

import android.view.View;

import com.welmevio.v1.model.Comment;

class ProfileClickListener implements View.OnClickListener {
    final Comment comment;
    final CommentAdapter.ViewHolder holder;

    ProfileClickListener(CommentAdapter.ViewHolder holder, Comment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        holder.openProfile(comment);
    }
}
