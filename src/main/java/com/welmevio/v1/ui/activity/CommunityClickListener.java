/*
 * Opens CommunityContributionActivity by an explicit intent, started from the owning
 * MyWindActivity on every click, with no extras passed to it.
 */
package com.welmevio.v1.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * 风力's 社区贡献 row opens CommunityContributionActivity.
 */
class CommunityClickListener implements View.OnClickListener {
    final MyWindActivity activity;

    CommunityClickListener(MyWindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, CommunityContributionActivity.class));
    }
}
