/*
 * Handles long presses on comment list rows by looking up the pressed comment through the list
 * view's adapter and opening the comment menu only for real comments.
 */
package com.welmevio.v1.widget;

import android.view.View;
import android.widget.AdapterView;

import com.welmevio.v1.model.Comment;
import com.welmevio.v1.ui.activity.CommentActivity;

class CommentListLongClickListener implements AdapterView.OnItemLongClickListener {

    final CommentListView listView;

    CommentListLongClickListener(CommentListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer has no comment behind it, so it is matched by identity and mapped to null
        // rather than looked up by position.
        Comment comment = view == listView.footerView ? null : listView.commentAdapter.getComment(position);
        boolean longClickable = false;
        // Placeholder rows and the footer view get no menu
        if (comment != null
                && !comment.getId().equalsIgnoreCase(CommentActivity.COMMENT_ID_HOT_TITLE)
                && !comment.getId().equalsIgnoreCase(CommentActivity.COMMENT_ID_LATEST_TITLE)
                && !comment.getId().equalsIgnoreCase(CommentActivity.COMMENT_ID_MORE_HOT)) {
            longClickable = true;
            listView.showCommentMenu(comment);
        }
        // True consumes the press only when a menu was shown.
        return longClickable;
    }
}
