/*
 * Passes a successful code verification on to ForgetPasswordDialog, which moves on to the
 * reset-password step. Only success is handled.
 */
package com.welmevio.v1.ui.content;

import com.welmevio.v1.lib.common.AccountManager;

class VerifyCallback implements AccountManager.VerifyCodeCallback {
    final ForgetPasswordDialog dialog;

    VerifyCallback(ForgetPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        dialog.showNextStep();
    }
}
