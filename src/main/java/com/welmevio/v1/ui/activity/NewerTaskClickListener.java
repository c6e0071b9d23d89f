/*
 * Opens GreenTaskActivity with an explicit intent, started from the owning MyWindActivity on every
 * click, passing no extras to the task screen.
 */
package com.welmevio.v1.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * 风力's 新手任务 row opens GreenTaskActivity.
 */
class NewerTaskClickListener implements View.OnClickListener {
    final MyWindActivity activity;

    NewerTaskClickListener(MyWindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, GreenTaskActivity.class));
    }
}
