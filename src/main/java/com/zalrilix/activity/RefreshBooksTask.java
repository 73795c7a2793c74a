/*
 * The background step only starts a BookListFetcher thread and returns at once. So onPostExecute
 * ends the refresh animation before the download finishes, and the list updates later through the
 * handler.
 */
package com.zalrilix.activity;

import android.os.AsyncTask;

class RefreshBooksTask extends AsyncTask {
	final WeixueActivity activity;

	RefreshBooksTask(WeixueActivity theActivity) {
		activity = theActivity;
	}

	protected Void startLoad(Void... params) {
		new Thread(new BookListFetcher(this)).start();
		return null;
	}

	protected void showResult(Void result) {
		activity.bookList.onRefreshComplete();
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object[] args) {

		return startLoad((Void[]) args);
	}

	@Override
	protected void onPostExecute(Object result) {

		showResult((Void) result);
	}

}
