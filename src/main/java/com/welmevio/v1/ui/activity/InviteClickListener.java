/*
 * Opens the invite screen through an implicit view intent on the app's own scheme, resolved
 * through the manifest's intent filters.
 */
package com.welmevio.v1.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 风力's 邀请好友 row opens the invite screen.
 */
class InviteClickListener implements View.OnClickListener {
    final MyWindActivity activity;

    InviteClickListener(MyWindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://recommend"));
        // setFlags replaces earlier flags; if no activity matches, startActivity throws
        // ActivityNotFoundException.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
