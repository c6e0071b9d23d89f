/*
 * Dialog click handler that starts downloading an upgrade from the Upgrade's installUrl for the
 * given activity. Every click it receives does this, whichever button was pressed; any exception
 * is reported with a toast and printed.
 */
package com.welmevio.v1.lib.common;

import android.app.Activity;
import android.content.DialogInterface;

import com.welmevio.v1.base.Upgrade;

final class UpgradeClickListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final Upgrade upgrade;

    UpgradeClickListener(Activity activity, Upgrade upgrade) {
        this.activity = activity;
        this.upgrade = upgrade;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        try {
            UpgradeUtils.downloadUpgrade(activity, upgrade.installUrl);
        } catch (Exception e) {
            ToastUtil.show("版本更新失败了!");
            e.printStackTrace();
        }
    }
}
