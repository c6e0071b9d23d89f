/*
 * Logs a failed spread-data request through Logger.error with the Volley error text. The held
 * broadcast view is not touched, so it keeps what it showed.
 */
package com.welmevio.v1.widget;

import com.welmevio.v1.lib.common.Logger;

class SpreadErrorListener implements com.android.volley.Response.ErrorListener{

    final CommentBroadcastView broadcastView;

    SpreadErrorListener(CommentBroadcastView broadcastView){
        this.broadcastView = broadcastView;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Logger.error("tester", "get spread data :fail:" + error.toString());
    }
}
