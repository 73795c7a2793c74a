/*
 * Checks the login form, then runs LoginRequest on a new thread with a progress dialog shown. The
 * phone must be exactly 11 characters. The button stays disabled until LoginHandler re-enables it
 * on failure.
 */
package com.zalrilix.activity;

import android.view.View;
import android.widget.Toast;

class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity theActivity) {
		activity = theActivity;
	}

	@Override
	public void onClick(View v) {
		// check name/password not empty

		if (activity.passwordInput.getText().length() <= 0
				|| activity.phoneInput.getText().length() <= 0) {
			Toast toast = Toast.makeText(activity, "用户名和手机都不能为空",
					Toast.LENGTH_LONG);
			toast.show();
		} else if (activity.phoneInput.getText().length() != 11) {
			Toast toast = Toast.makeText(activity, "请输入正确的手机号",
					Toast.LENGTH_LONG);
			toast.show();
		} else {
			activity.loginButton.setEnabled(false);
			// Re-enabled here because no request starts, so no handler message will come.
			if (!activity.checkNetworkConnected()) {
				activity.loginButton.setEnabled(true);
				return;
			}
			activity.createRefreshDialog(activity);
			new Thread(new LoginRequest(this)).start();
		}
	}
}
