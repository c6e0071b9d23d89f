/*
 * Callback for the upgrade check started in UJApplication: a response is parsed into an Upgrade
 * and stored on the application only when its version is newer than this build's, and an error is
 * logged.
 */
package com.welmevio.v1.base;

import com.welmevio.v1.BuildConfig;
import com.welmevio.v1.lib.common.GsonHolder;
import com.welmevio.v1.lib.common.Logger;

class UpgradeCheckCallback extends b.a.a.b_2 {
    final UJApplication application;

    UpgradeCheckCallback(UJApplication application) {
        this.application = application;
    }

    @Override
    public void a(String json) {
        Upgrade upgrade = GsonHolder.getGson().fromJson(json, Upgrade.class);
        // With VERSION_CODE 5, a reported version 6 is stored, while 5 or lower leaves the
        // application's field unchanged.
        if (BuildConfig.VERSION_CODE < upgrade.version) application.upgrade = upgrade;
    }

    @Override
    public void a(Exception e) {
        Logger.error("UJApplication", "check fir.im fail! \n" + e.getMessage());
    }

    @Override
    public void a() {}

    @Override
    public void b() {}
}
