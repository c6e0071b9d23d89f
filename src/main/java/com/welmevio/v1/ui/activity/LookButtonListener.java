/*
 * Opens PeopleHubActivity with an explicit intent, started from the owning RecommendActivity on
 * every click of its button, passing no extras.
 */
package com.welmevio.v1.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * 推荐给好友's btn_look opens PeopleHubActivity.
 */
class LookButtonListener implements View.OnClickListener {
    final RecommendActivity activity;

    LookButtonListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, PeopleHubActivity.class));
    }
}
