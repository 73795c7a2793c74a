/*
 * Starts the bind request for the activity's book and code when the bind button is clicked, then
 * shows the refresh dialog that BindBookTask later dismisses.
 */
package com.zalrilix.activity;

import android.view.View;

class ScanBindClickListener implements View.OnClickListener{

	final ScanLegalActivity activity;

	ScanBindClickListener(ScanLegalActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new BindBookTask(activity).execute(new String[]{activity.bookId,activity.lcode});
		activity.createRefreshDialog(activity);
	}
}
