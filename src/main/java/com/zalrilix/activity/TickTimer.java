/*
 * Watches the progress dialog with a Handler-driven countdown. start records an elapsedRealtime
 * deadline and posts the first message, and TickHandler reschedules itself each period, calling
 * onTick. At the deadline, showTimeout cancels a still-showing dialog and toasts. onTick stops the
 * timer early once the dialog is closed.
 */
package com.zalrilix.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * Periodically counts down.
 */
class TickTimer {
	final BaseActivity activity;
	long deadline;
	/**
	 * TickHandler reads this under the timer's lock, so a stop between posts suppresses the
	 * pending tick.
	 */
	boolean cancelled;
	private final long millisInFuture;
	@SuppressLint("HandlerLeak")
	private Handler handler;
	final long period;

	/**
	 * @param millisInFuture
	 *            Circa millisecond until completion.
	 * @param countDownInterval
	 *            Interval to receive onTick callbacks.ms
	 */
	public TickTimer(BaseActivity theActivity, long millisInFuture,
			long countDownInterval) {
		activity = theActivity;
		cancelled = false;
		// A Handler binds to the constructing thread's Looper, so the timer must be built on a
		// Looper thread such as the UI thread.
		handler = new TickHandler(this);
		this.millisInFuture = millisInFuture;
		period = countDownInterval;
	};

	public final synchronized void stop() {
		cancelled = true;
		handler.removeMessages(MSG);
	}

	public final synchronized TickTimer start() {
		cancelled = false;
		// A non-positive millisInFuture times out at once and posts no message.
		if (millisInFuture <= 0) {
			showTimeout();
		} else {
			deadline = SystemClock.elapsedRealtime() + millisInFuture;
			// Example: with 30000 ms and a 1000 ms period, ticks come about once a second until 30
			// s after start.
			handler.sendMessage(handler.obtainMessage(MSG));
		}
		return this;
	}

	public void showTimeout() {
		if (activity.refreshDialog.isShowing()) {
			activity.refreshDialog.cancel();
			Toast.makeText(activity.getApplicationContext(), "未响应，请重试!!!",
					Toast.LENGTH_SHORT).show();
		}
	}

	public void onTick(long millisUntilFinished) {
		if (!activity.refreshDialog.isShowing()) {
			stop();
		}
	}

	static final int MSG = 1;

}
