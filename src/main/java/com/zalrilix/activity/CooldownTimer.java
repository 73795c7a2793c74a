/*
 * When the countdown ends, MainActivity's backPressCount is cleared so presses counted in that
 * window are forgotten; ticks do nothing.
 */
package com.zalrilix.activity;

import android.os.CountDownTimer;

class CooldownTimer extends CountDownTimer {
	final MainActivity activity;

	public CooldownTimer(MainActivity theActivity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		activity = theActivity;
	}

	@Override
	public void onFinish() {
		activity.backPressCount = 0;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}
}
