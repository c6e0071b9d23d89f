package com.welmevio.v1.ui.activity;

import com.welmevio.v1.lib.common.ToastUtil;

class ForgetPwdErrorListener implements com.android.volley.s.a_2 {

    final ForgetPwdActivity activity;

    ForgetPwdErrorListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.android.volley.b.g error) {
        ToastUtil.show("找回密码失败");
    }

}
