package com.welmevio.v1.ui.content;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;

class MessageNumErrorListener implements Response.ErrorListener {

    private final MeFragment owner;

    MessageNumErrorListener(MeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        owner.newsNumText.setVisibility(View.GONE);
        Log.d("tester", "get message num:fail:" + error.toString());
    }

}
