package com.welmevio.v1.widget;

import android.util.Log;

import com.welmevio.v1.lib.common.AccountManager;

import org.json.JSONObject;

final class ShareSuccessListener implements com.android.volley.s.b_2<JSONObject> {

    @Override
    public void a(JSONObject response) {
        // Only success is logged. An unsuccessful response is ignored.
        if (AccountManager.getInstance().isSuccess(response)) {
            Log.d("tester", "sendShareRequest:ok:");
        }
    }
}
