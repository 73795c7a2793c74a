/*
 * Routes away from the launch screen once user info has been checked: what 1 opens MainActivity,
 * and -1 or any other value opens LoginActivity; the launch screen finishes either way.
 */
package com.zalrilix.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class StartHandler extends Handler {
	
	final StartActivity activity;

	StartHandler(StartActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				activity.startActivity(new Intent(activity, MainActivity.class));
				break;
			case -1:
				activity.startActivity(new Intent(activity, LoginActivity.class));
				break;
			default:
				activity.startActivity(new Intent(activity, LoginActivity.class));
				break;
		}
		activity.finish();
	}
}
