package com.welmevio.v1.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

/**
 * 复制
 */
class CopyClickListener implements View.OnClickListener {

    /**
     * Copy action of the comment dialog.
     */
    final CommentListActivity activity;
    final Dialog dialog;

    CopyClickListener(CommentListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity.getApplicationContext(), "复制", Toast
                .LENGTH_SHORT).show();
        // The dialog closes after the toast.
        dialog.dismiss();
    }
}
