/*
 * Handles registration replies on the UI thread, always dismissing the progress dialog first. Code
 * 10000 opens MainActivity and finishes registration, 201 is the timeout code set by
 * RegisterRequestRunnable and re-enables submit, and any other code toasts the message from the
 * bundle.
 */
package com.zalrilix.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class RegisterHandler extends Handler {
	
	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.refreshDialog.dismiss();
		switch (msg.what) {
		case 10000:
			Toast.makeText(activity,"登录成功,欢迎使用书伴！", Toast.LENGTH_SHORT).show();
			activity.startActivity(new Intent(activity, MainActivity.class));
			activity.finish();
			break;
		case 201:
			activity.submitButton.setEnabled(true);
			Toast.makeText(activity,"超时，请重试！", Toast.LENGTH_LONG).show();
			break;
		default:
			String message = msg.getData().getString("message");
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
			break;
		}
	}
}
