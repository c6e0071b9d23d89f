/*
 * Volley error callback for praise requests that only logs the failure. The row's praise state,
 * changed before the request was sent, stays as it is.
 */
package com.welmevio.v1.ui.comments;

import com.android.volley.Response;
import com.welmevio.v1.lib.common.Logger;

class PraiseErrorListener implements Response.ErrorListener {
        final CommentAdapter.ViewHolder holder;

        PraiseErrorListener(CommentAdapter.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onErrorResponse(com.android.volley.VolleyError volleyError) {
            Logger.error("dev", "praise :fail:" + volleyError.toString());
        }
    }
