package com.welmevio.v1.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welmevio.v1.model.Comment;

/**
 * 举报
 */
class ReportClickListener implements View.OnClickListener {

    final CommentListActivity activity;
    final Comment comment;
    final Dialog dialog;

    ReportClickListener(CommentListActivity activity, Comment comment, Dialog dialog) {
        this.activity = activity;
        this.comment = comment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The report screen is reached through a custom-scheme URI instead of a class reference,
        // so the intent filters that match that URI decide which screen opens.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://report"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("report_type", 1);
        intent.putExtra("comment_id", comment.getComment_id());
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
