/*
 * Handles the reset reply. On success it toasts and clicks the dialog's title, which dismisses the
 * dialog and brings back the login dialog. Otherwise it toasts the server's msg text and keeps the
 * dialog open.
 */
package com.welmevio.v1.ui.content;

import com.android.volley.Response;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.ToastUtil;

import org.json.JSONObject;

class ResetPasswordResponseListener implements Response.Listener<JSONObject> {
    final ResetPasswordDialog dialog;

    ResetPasswordResponseListener(ResetPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (AccountManager.getInstance().isSuccess(response)) {
            ToastUtil.show("找回密码成功");
            dialog.titleView.performClick();
        } else {
            ToastUtil.show(response.optString("msg"));
        }
    }
}
