/*
 * Verification-code callback for password recovery: when the code is accepted it calls the
 * activity's resetPassword to continue.
 */
package com.welmevio.v1.ui.activity;

import com.welmevio.v1.lib.common.AccountManager;

class ForgetPwdRetryListener implements AccountManager.VerifyCodeCallback {

    final ForgetPwdActivity activity;

    ForgetPwdRetryListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.resetPassword();
    }

}
