/*
 * Handles a failed news request by logging the error at debug level and then passing it to the
 * adapter's loadCallback, if one is set.
 */
package com.welmevio.v1.ui.comments;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NewsErrorListener implements Response.ErrorListener {
    final NewsAdapter adapter;

    NewsErrorListener(NewsAdapter newsAdapter) {
        adapter = newsAdapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("jdoe", "feeds:fail:" + error.toString());
        if (adapter.loadCallback != null) {
            adapter.loadCallback.onFailure(error);
        }
    }
}
