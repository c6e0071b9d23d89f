/*
 * Countdown for the registration screen's code button: each tick shows the remaining whole
 * seconds, and at the end the button is re-enabled with a fixed label.
 */
package com.welmevio.v1.ui.activity;

import android.os.CountDownTimer;

class RegisterCountDownTimer extends CountDownTimer {

    final RegisterActivity activity;

    RegisterCountDownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // millisUntilFinished / 1000 truncates, so 4,600 ms left shows as 4.
        activity.authCodeButton.setText(String.format("%1$s秒", millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        activity.authCodeButton.setEnabled(true);
        activity.authCodeButton.setText("重发");
    }

}
