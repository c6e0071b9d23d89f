package com.welmevio.v1.widget;

import android.util.Log;

import com.welmevio.v1.lib.common.AccountManager;

import org.json.JSONObject;

/**
 * Logs a debug line when a share response passes AccountManager's success check; other responses
 * are ignored.
 */
final class ShareSuccessListener implements com.android.volley.Response.Listener<JSONObject> {

    @Override
    public void onResponse(JSONObject response) {
        if (AccountManager.getInstance().isSuccess(response)) {
            Log.d("tester", "sendShareRequest:ok:");
        }
    }
}
