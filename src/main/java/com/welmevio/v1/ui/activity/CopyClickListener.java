/*
 * Copy action of the comment dialog: it shows a toast, puts the text returned by the comment's
 * getContext on the system clipboard, then closes the dialog.
 */
package com.welmevio.v1.ui.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.welmevio.v1.model.Comment;

/**
 * 复制
 */
class CopyClickListener implements View.OnClickListener {

    final CommentListActivity activity;
    /**
     * The comment and the dialog are fixed when the listener is built, so each listener serves one
     * dialog for one comment.
     */
    final Comment comment;
    final Dialog dialog;

    CopyClickListener(CommentListActivity activity, Comment comment, Dialog dialog) {
        this.activity = activity;
        this.comment = comment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity.getApplicationContext(), "复制", Toast
                .LENGTH_SHORT).show();
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(comment.getContext());
        dialog.dismiss();
    }
}
