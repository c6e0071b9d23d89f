/*
 * Long-pressing a row in the comment list fetches that row's comment from the activity's adapter
 * and opens the comment action dialog for it.
 */
package com.welmevio.v1.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.welmevio.v1.model.Comment;

class CommentItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final CommentListActivity activity;

    CommentItemLongClickListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Comment comment = activity.commentAdapter.getComment(position);
        activity.showCommentDialog(comment);
        // Returning true marks the long press as consumed.
        return true;
    }
}
