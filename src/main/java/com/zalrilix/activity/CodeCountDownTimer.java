/*
 * Counts down the resend delay on RegisterActivity: resending is disabled as soon as the timer is
 * built, the button shows the remaining seconds on each tick, and resending is enabled again at
 * the end.
 */
package com.zalrilix.activity;

import android.os.CountDownTimer;

class CodeCountDownTimer extends CountDownTimer
{
	final RegisterActivity activity;

	public CodeCountDownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
		activity.setResendEnabled(false);
	}

	@Override
	public void onFinish() {
		activity.setResendEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 1999 ms left shows 1s and under 1000 ms re-enables
		// resending.
		long seconds = millisUntilFinished / 1000;
		if ( seconds == 0) {
			activity.setResendEnabled(true);
		} else {
			activity.resendButton.setText("重发（" + seconds + "s）");
		}
	}
}
