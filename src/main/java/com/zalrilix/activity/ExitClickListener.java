/*
 * A dialog button handler that ends the whole process with System.exit(0), whichever button was
 * pressed.
 */
package com.zalrilix.activity;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	ExitClickListener(BaseActivity theActivity) {
		activity = theActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		System.exit(0);
	}

}
