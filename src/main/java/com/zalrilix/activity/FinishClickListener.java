/*
 * Click listener that closes the BaseActivity it was built with.
 */
package com.zalrilix.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener{

	final BaseActivity activity;

	FinishClickListener(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		
	}
}
