/*
 * Volley failure callback for the password reset. It shows a fixed failure toast through ToastUtil
 * and leaves the dialog open so the user can try again.
 */
package com.welmevio.v1.ui.content;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welmevio.v1.lib.common.ToastUtil;

class ResetPasswordErrorListener implements Response.ErrorListener {
    final ResetPasswordDialog dialog;

    ResetPasswordErrorListener(ResetPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.show("找回密码失败");
    }
}
