/*
 * Dialog button handler for the settings screen that only dismisses the dialog, whichever button
 * was pressed; the stored activity is not used.
 */
package com.welmevio.v1.ui.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final SettingsActivity activity;

    DismissDialogListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
