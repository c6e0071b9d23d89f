/*
 * Drives the countdown on ForgetPasswordDialog's verification-code button. Each tick writes the
 * seconds left, and when time runs out the button is enabled again and labelled for resending.
 */
package com.welmevio.v1.ui.content;

import android.os.CountDownTimer;

class AuthCodeTimer extends CountDownTimer {
    final ForgetPasswordDialog dialog;

    AuthCodeTimer(ForgetPasswordDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 42,700 ms left shows as "42秒".
        dialog.authCodeButton.setText(String.format("%1$s秒", millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        dialog.authCodeButton.setEnabled(true);
        dialog.authCodeButton.setText("重发");
    }
}
