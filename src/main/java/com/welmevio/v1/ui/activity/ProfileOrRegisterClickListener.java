package com.welmevio.v1.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welmevio.v1.lib.common.AccountManager;

class ProfileOrRegisterClickListener implements View.OnClickListener {

    final GreenTaskActivity activity;

    ProfileOrRegisterClickListener(GreenTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AccountManager.getInstance().getCurrentUser().getType() != 2) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://edit_profile"));
            // Both branches set FLAG_ACTIVITY_NEW_TASK and differ only in the target URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://register"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

}
