/*
 * Dialog button listener whose click only dismisses the dialog it is attached to, whichever button
 * was pressed.
 */
package com.zalrilix.activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final MeActivity activity;

	DismissClickListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();		
	}

}
