/*
 * Click listener that closes the TipsToBindActivity it was built with.
 */
package com.zalrilix.activity;

import android.view.View;

class TipsFinishClickListener implements View.OnClickListener{

	final TipsToBindActivity activity;

	TipsFinishClickListener(TipsToBindActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		
	}
}
