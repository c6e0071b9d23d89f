package com.welmevio.v1.ui.content;

import android.util.Log;

import com.android.volley.Response;

class FeedsErrorListener implements Response.ErrorListener {

    private final FeedFragment owner;

    FeedsErrorListener(FeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Log.d("tester", "feeds:fail:" + error.toString());
    }

}
