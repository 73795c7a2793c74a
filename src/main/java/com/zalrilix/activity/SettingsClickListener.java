/*
 * Opens the system Settings screen with request code 0, so the activity can react in
 * onActivityResult after the user returns.
 */
package com.zalrilix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class SettingsClickListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	SettingsClickListener(BaseActivity theActivity) {
		activity = theActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		activity.startActivityForResult(intent, 0);
	}
}
