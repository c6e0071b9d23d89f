/*
 * Logout network failures are only logged with the error text; the user sees nothing and the
 * settings screen is left unchanged.
 */
package com.welmevio.v1.ui.activity;

import com.android.volley.Response;
import com.welmevio.v1.lib.common.Logger;

class LogoutErrorListener implements Response.ErrorListener {

    final SettingsActivity activity;

    LogoutErrorListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Logger.error("jdoe", "logout:fail:" + error.toString());
    }
}
