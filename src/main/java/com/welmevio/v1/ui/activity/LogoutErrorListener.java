package com.welmevio.v1.ui.activity;

import com.android.volley.s;
import com.welmevio.v1.lib.common.Logger;

/**
 * A logout failure is only logged and never shown to the user.
 */
class LogoutErrorListener implements s.a_2 {

    final SettingsActivity activity;

    LogoutErrorListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.android.volley.b.g error) {
        Logger.log("jdoe", "logout:fail:" + error.toString());
    }
}
