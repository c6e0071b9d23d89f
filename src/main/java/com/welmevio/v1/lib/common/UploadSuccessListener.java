/*
 * Volley success handler for share-image uploads. When AccountManager accepts the response and it
 * has a data object, the callback gets that object's pic value (optString gives an empty string
 * when the value is missing); in every other case it gets an empty string.
 */
package com.welmevio.v1.lib.common;

import org.json.JSONObject;

final class UploadSuccessListener implements com.android.volley.Response.Listener<JSONObject> {
    final ShareManager.UploadCallback listener;

    UploadSuccessListener(ShareManager.UploadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (AccountManager.getInstance().isSuccess(response)) {
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                listener.onResult(data.optString("pic"));
            } else {
                listener.onResult("");
            }
        } else {
            listener.onResult("");
        }
    }
}
