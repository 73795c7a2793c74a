/*
 * When the countdown finishes, BaseActivity's exitPressCount returns to 0; intermediate ticks are
 * ignored.
 */
package com.zalrilix.activity;

import android.os.CountDownTimer;

public class DelayResetTimer extends CountDownTimer {
	final BaseActivity activity;

	public DelayResetTimer(BaseActivity theActivity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		activity = theActivity;
	}

	@Override
	public void onFinish() {
		activity.exitPressCount = 0;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

}
