/*
 * Volley error callback for a feed post request. It cancels the same notification ID constant that
 * the upload path uses, so the in-progress upload notice disappears when the request fails.
 */
package com.welmevio.v1.ui.activity;

import com.android.volley.Response;
import com.welmevio.v1.lib.common.ToastUtil;

class FeedPostErrorListener implements Response.ErrorListener {

    final CreateFeedActivity activity;

    FeedPostErrorListener(CreateFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Clears the upload notification and toasts the error text.
        activity.notificationManager.cancel(CreateFeedActivity.NOTIFY_UPLOAD_ID);
        ToastUtil.show(error.toString());
    }
}
