package com.welmevio.v1.widget;

import android.util.Log;

/**
 * Logs a failed share request at debug level under the tag "tester", with the error's text.
 */
final class ShareErrorListener implements com.android.volley.Response.ErrorListener {
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Log.d("tester", "sendShareRequest:fail:" + error.toString());
    }
}
