/*
 * Volley failure callback for the channel query. It logs the error under the devlog tag and shows
 * the fragment's error view, leaving any channels already listed in place.
 */
package com.welmevio.v1.ui.content;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welmevio.v1.lib.common.Logger;

class ChannelQueryErrorListener implements Response.ErrorListener {
    final ChannelFragment fragment;

    ChannelQueryErrorListener(ChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug("devlog", "channel:fail:" + error.toString());
        fragment.errorView.setVisibility(View.VISIBLE);
    }
}
