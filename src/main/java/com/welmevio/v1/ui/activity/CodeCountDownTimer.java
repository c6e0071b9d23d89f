/*
 * Counts down the wait before a verification code can be sent again. It shows the seconds left on
 * the code view and re-enables the view when time runs out.
 */
package com.welmevio.v1.ui.activity;

import android.os.CountDownTimer;

class CodeCountDownTimer extends CountDownTimer {

	final BindPhoneActivity activity;

	CodeCountDownTimer(BindPhoneActivity activity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 4999 ms left shows as 4 seconds.
		activity.authCodeView.setText(String.format("%1$s秒", millisUntilFinished
				/ 1000L));
	}

	@Override
	public void onFinish() {
		activity.authCodeView.setEnabled(true);
		activity.authCodeView.setText("重发");
	}
}
