/*
 * Volley error handler for the people hub request; it only writes a debug log with the error text
 * and leaves the screen unchanged.
 */
package com.welmevio.v1.ui.activity;

import android.util.Log;

class PeopleHubErrorListener implements com.android.volley.Response.ErrorListener {

    final PeopleHubActivity activity;

    PeopleHubErrorListener(PeopleHubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Log.d("devtag", "user:fail:" + error.toString());
    }

}
