/*
 * Opens the level description screen through an implicit view intent on the app's own scheme,
 * which the system resolves through the manifest's intent filters.
 */
package com.welmevio.v1.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 风力's btn_fengli opens the level description.
 */
class FengliClickListener implements View.OnClickListener {
    final MyWindActivity activity;

    FengliClickListener(MyWindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://rank_description"));
        // setFlags replaces earlier flags; if no activity matches, startActivity throws
        // ActivityNotFoundException.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
