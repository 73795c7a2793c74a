/*
 * Applies BookListFetcher's result on the UI thread. what 0 builds a fresh adapter from the
 * session's book list, attaches it and the item click listener, and clears refreshing; -1 only
 * clears refreshing.
 */
package com.zalrilix.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.zalrilix.data.UserSession;

class WeixueListHandler extends Handler {
	final WeixueActivity activity;
	WeixueListHandler(WeixueActivity theActivity) {
		super();
		activity = theActivity;
	}
	@Override
	@SuppressLint("HandlerLeak")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			ListView view = (ListView) activity.bookList.getRefreshableView();
			activity.registerForContextMenu(view);
			// A new adapter is needed each time because BookListAdapter copies the list when
			// constructed.
			activity.bookListAdapter = new BookListAdapter(activity, UserSession.instance.getBooksList(),activity);
			view.setAdapter(activity.bookListAdapter);
			activity.refreshing = false;
			view.setOnItemClickListener(new BookItemClickListener(activity));
			break;
		case -1:
			activity.refreshing = false;
			break;
		}

	}
}
