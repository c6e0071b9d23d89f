/*
 * Volley failure callback for marking a news item read. It only logs the error under devlog, so
 * the item's status and the list stay as they were.
 */
package com.welmevio.v1.ui.content;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welmevio.v1.lib.common.Logger;

class SetReadErrorListener implements Response.ErrorListener {
    final NewsFragment fragment;

    SetReadErrorListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug("devlog", "setAlreadyRead:fail:" + error.toString());
    }
}
