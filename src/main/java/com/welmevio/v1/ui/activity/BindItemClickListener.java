/*
 * Starts an implicit view intent on the app's own scheme, so the manifest's intent filters, not a
 * class name, choose the screen it opens.
 */
package com.welmevio.v1.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 新手任务's 绑定账号 row opens the account binding screen.
 */
class BindItemClickListener implements View.OnClickListener {
    final GreenTaskActivity activity;

    BindItemClickListener(GreenTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://bind_account"));
        // setFlags replaces any flags already on the intent, so new-task is the only one kept.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
