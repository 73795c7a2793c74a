package com.zalrilix.activity;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

class TickHandler extends Handler {

	final TickTimer owner;

	TickHandler(TickTimer timer) {
		super();
		owner = timer;
	}

	@Override
	public void handleMessage(Message msg) {
		// Holds the timer's lock so stop cannot interleave; a tick already queued for a cancelled
		// timer is dropped.
		synchronized (owner) {
			if (owner.cancelled) {
				return;
			}

			final long millisLeft = owner.deadline
					- SystemClock.elapsedRealtime();

			if (millisLeft <= 0) {
				owner.showTimeout();
			} else if (millisLeft < owner.period) {
				sendMessageDelayed(obtainMessage(TickTimer.MSG), millisLeft);
			} else {
				long lastTickStart = SystemClock.elapsedRealtime();
				owner.onTick(millisLeft);

				// take into account user's onTick taking time to execute
				long delay = lastTickStart + owner.period
						- SystemClock.elapsedRealtime();

				// special case: user's onTick took more than period to
				// complete, skip to next interval
				while (delay < 0)
					delay += owner.period;

				sendMessageDelayed(obtainMessage(TickTimer.MSG), delay);
			}
		}
	}
}
