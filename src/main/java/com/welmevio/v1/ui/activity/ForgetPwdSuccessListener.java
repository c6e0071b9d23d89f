/*
 * Handles the password-recovery reply: if AccountManager judges the reply successful, a fixed
 * toast is shown and the screen closes; otherwise the server's msg field is shown.
 */
package com.welmevio.v1.ui.activity;

import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.ToastUtil;

import org.json.JSONObject;

class ForgetPwdSuccessListener implements com.android.volley.Response.Listener<JSONObject> {

    final ForgetPwdActivity activity;

    ForgetPwdSuccessListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The activity is closed only on success, so after a rejected reply the user stays on the
        // form.
        if (AccountManager.getInstance().isSuccess(response)) {
            ToastUtil.show("找回密码成功");
            activity.finish();
        } else {
            ToastUtil.show(response.optString("msg"));
        }
    }

}
