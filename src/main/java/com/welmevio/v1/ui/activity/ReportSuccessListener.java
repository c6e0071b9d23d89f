/*
 * Handles the report reply: if AccountManager judges it successful, a fixed confirmation toast is
 * shown; otherwise the server's msg field is shown, using the activity reached through the click
 * listener.
 */
package com.welmevio.v1.ui.activity;

import android.widget.Toast;

import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.ToastUtil;

import org.json.JSONObject;

class ReportSuccessListener implements com.android.volley.Response.Listener<JSONObject> {

    final ReportItemClickListener reportListener;

    ReportSuccessListener(ReportItemClickListener reportListener) {
        this.reportListener = reportListener;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (AccountManager.getInstance().isSuccess(response)) {
            ToastUtil.show("已收到你的举报");
        } else {
            Toast.makeText(reportListener.activity.getApplicationContext(), response.optString("msg"), Toast.LENGTH_SHORT).show();
        }
    }

}
