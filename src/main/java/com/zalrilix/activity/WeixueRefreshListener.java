/*
 * Both pull directions start a new RefreshBooksTask, so pulling up reloads the same full list as
 * pulling down.
 */
package com.zalrilix.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WeixueRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final WeixueActivity activity;

	WeixueRefreshListener(WeixueActivity theActivity) {
		activity = theActivity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		new RefreshBooksTask(activity).execute(new Void[0]);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		new RefreshBooksTask(activity).execute(new Void[0]);
	}

}
