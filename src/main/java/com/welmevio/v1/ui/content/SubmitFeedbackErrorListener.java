/*
 * Volley failure callback for feedback submission. It writes the error to the debug log under the
 * devlog tag and does nothing else, so the form stays open with its text.
 */
package com.welmevio.v1.ui.content;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SubmitFeedbackErrorListener implements Response.ErrorListener {
    final FeedbackFragment fragment;

    SubmitFeedbackErrorListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("devlog", "upload submitsuggestion:fail:" + error.toString());
    }
}
