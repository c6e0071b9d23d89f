package com.welmevio.v1.ui.activity;

import com.android.volley.s;
import com.welmevio.v1.lib.common.ToastUtil;

/**
 * A network error on a feed post lands here.
 */
class FeedPostErrorListener implements s.a_2 {

    final CreateFeedActivity activity;

    FeedPostErrorListener(CreateFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.android.volley.b.g error) {
        // Clears notification 911 and toasts the error text.
        activity.notificationManager.cancel(911);
        ToastUtil.show(error.toString());
    }
}
