/*
 * Verification-code callback for the phone-binding screen; once the code is accepted it asks the
 * activity to update the phone.
 */
package com.welmevio.v1.ui.activity;

import com.welmevio.v1.lib.common.AccountManager;

class BindPhoneBackListener implements AccountManager.VerifyCodeCallback {

    final BindPhoneActivity activity;

    BindPhoneBackListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.updatePhone();
    }

}
