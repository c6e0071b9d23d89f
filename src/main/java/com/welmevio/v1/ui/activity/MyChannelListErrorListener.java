/*
 * Volley error handler for the channel list request; it logs the error under a debug tag and shows
 * the activity's error view.
 */
package com.welmevio.v1.ui.activity;

import android.util.Log;
import android.view.View;

class MyChannelListErrorListener implements com.android.volley.Response.ErrorListener {

    final MyChannelListActivity activity;

    MyChannelListErrorListener(MyChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Log.d("devtag", "channel:fail:" + error.toString());
        activity.errorInfoView.setVisibility(View.VISIBLE);
    }

}
