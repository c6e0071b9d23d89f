/*
 * Volley error handler for share-image uploads: it passes an empty string to the callback's
 * onResult and then shows a failure toast.
 */
package com.welmevio.v1.lib.common;

import android.widget.Toast;

import com.welmevio.v1.base.UJApplication;

final class UploadErrorListener implements com.android.volley.Response.ErrorListener {
    final ShareManager.UploadCallback listener;

    UploadErrorListener(ShareManager.UploadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        listener.onResult("");
        Toast.makeText(UJApplication.getInstance().getApplicationContext(), "分享头像上传失败", Toast.LENGTH_SHORT).show();
    }
}
