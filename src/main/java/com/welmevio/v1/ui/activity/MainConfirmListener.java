/*
 * Dialog click handler on the main screen that sends the user to the system location-source
 * settings page; it does not check which button was pressed.
 */
package com.welmevio.v1.ui.activity;

import android.content.DialogInterface;

import android.content.Intent;
import android.provider.Settings;

class MainConfirmListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

}
