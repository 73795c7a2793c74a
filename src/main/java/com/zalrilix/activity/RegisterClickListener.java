/*
 * Starts RegisterActivity and finishes the login screen, so Back does not return to it.
 */
package com.zalrilix.activity;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {
	final LoginActivity activity;

	RegisterClickListener(LoginActivity theActivity) {
		activity = theActivity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, RegisterActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
