/*
 * Volley error handler for the password-recovery request; it ignores the error details and shows a
 * fixed failure toast.
 */
package com.welmevio.v1.ui.activity;

import com.welmevio.v1.lib.common.ToastUtil;

class ForgetPwdErrorListener implements com.android.volley.Response.ErrorListener {

    final ForgetPwdActivity activity;

    ForgetPwdErrorListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        ToastUtil.show("找回密码失败");
    }

}
