/*
 * Dialog click handler that only cancels the dialog, so any cancel listener set on that dialog
 * fires.
 */
package com.welmevio.v1.ui.activity;

import android.content.DialogInterface;

class MainDialogCancelListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainDialogCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
