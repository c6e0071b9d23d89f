/*
 * Handles the JSON reply to a praise request. When AccountManager.isSuccess rejects the reply, the
 * reply's msg field is shown as a short toast. A successful reply changes nothing, since the row
 * was updated before sending.
 */
package com.welmevio.v1.ui.comments;

import android.widget.Toast;

import com.android.volley.Response;
import com.welmevio.v1.base.UJApplication;
import com.welmevio.v1.lib.common.AccountManager;

import org.json.JSONObject;

class PraiseSuccessListener implements Response.Listener<JSONObject> {
    final CommentAdapter.ViewHolder holder;

    PraiseSuccessListener(CommentAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(JSONObject response) {
        boolean isSuccess = AccountManager.getInstance().isSuccess(response);
        if (!isSuccess) {
            Toast.makeText(UJApplication.getInstance(), response.optString("msg"), Toast.LENGTH_SHORT).show();
        }
    }
}
