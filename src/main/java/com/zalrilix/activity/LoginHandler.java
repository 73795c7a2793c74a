/*
 * Handles LoginRequest's result on the UI thread, always dismissing the progress dialog first.
 * Code 200 opens MainActivity, starts a background UserInfoFetcher for the session uid, and
 * finishes the login screen. Codes 201 (timeout), -1 (rejected) and 202 (bad JSON) toast and
 * re-enable the login button.
 */
package com.zalrilix.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrilix.data.UserSession;

class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity theActivity) {
		activity = theActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.refreshDialog.dismiss();
		// A code not listed here leaves the login button disabled.
		switch (msg.what) {
		case 200:
			// 用户登录成功
			Toast toast = Toast.makeText(activity, ("登录成功,欢迎使用书伴！"), Toast.LENGTH_SHORT);
			toast.show();
			activity.startActivity(new Intent(activity, MainActivity.class));
			// The fetcher runs after finish() and writes its result only to UserSession.
			new Thread(
					new UserInfoFetcher(
							activity,
							"https://api.bookapp.example/v1/users/info/"
									+ UserSession.instance.getUid())).start();
			activity.finish();
			break;
		case 201:
			Toast.makeText(activity, "连接超时，请联系客服", Toast.LENGTH_LONG).show();
			activity.loginButton.setEnabled(true);
			break;

		case -1:
			toast = Toast.makeText(activity,
					("登录失败，请检查手机号/email 和密码"), Toast.LENGTH_LONG);
			toast.show();
			activity.loginButton.setEnabled(true);
			break;
		case 202:
			toast = Toast.makeText(activity,
					("登录错误，请联系客服"), Toast.LENGTH_LONG);
			toast.show();

			activity.loginButton.setEnabled(true);
			break;
		}
	}
}
