/*
 * Click handler for the copy entry in a comment's menu dialog. It shows a short toast, places the
 * comment's text from getContext on the system clipboard via the application context, and then
 * dismisses the dialog.
 */
package com.welmevio.v1.widget;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.welmevio.v1.base.UJApplication;
import com.welmevio.v1.model.Comment;

class CopyCommentListener implements View.OnClickListener {
    final CommentListView view;
    final Comment comment;
    final Dialog dialog;

    CopyCommentListener(CommentListView view, Comment comment, Dialog dialog) {
        this.view = view;
        this.comment = comment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(UJApplication.getInstance(), "复制", Toast.LENGTH_SHORT).show();
        ClipboardManager cmb = (ClipboardManager) UJApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // Uses the plain-text setText of android.content.ClipboardManager.
        cmb.setText(comment.getContext());
        dialog.dismiss();
    }
}
