/*
 * Report action of the comment menu, which opens the report screen through an implicit VIEW intent
 * on the app's own report URI, passing report type 1 and the comment id, then dismisses the
 * dialog.
 */
package com.welmevio.v1.widget;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welmevio.v1.base.UJApplication;
import com.welmevio.v1.model.Comment;

class ReportClickListener implements View.OnClickListener {
    final CommentListView listView;
    final Comment comment;
    final Dialog dialog;

    ReportClickListener(CommentListView listView, Comment comment, Dialog dialog) {
        this.listView = listView;
        this.comment = comment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("welmevio://report"));
        // The intent is started from the application context, which has no task of its own, so
        // NEW_TASK is required.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("report_type", 1);
        intent.putExtra("comment_id", comment.getComment_id());

        UJApplication.getInstance().startActivity(intent);
        dialog.dismiss();
    }
}
