/*
 * Runs on a worker thread to download the book list with the session token, hand the JSON to
 * JsonParser, and tell the activity's handler: what 0 on success, -1 on a JSON error. The
 * activity's refreshing flag gates entry, so an overlapping run returns without sending anything.
 * Success leaves the flag set for the handler to clear.
 */
package com.zalrilix.activity;

import android.os.Message;
import android.util.Log;

import com.zalrilix.data.HttpGetClient;
import com.zalrilix.data.JsonParser;
import com.zalrilix.data.UserSession;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class BookListFetcher implements Runnable {
	final RefreshBooksTask task;

	BookListFetcher(RefreshBooksTask refreshBooksTask) {
		task = refreshBooksTask;
	}

	@Override
	public void run() {
		try {
			Message msg = new Message();
			if (!task.activity.refreshing) {
				task.activity.refreshing = true;
				HttpGetClient request = new HttpGetClient();
				try {
					JSONObject theJson = new JSONObject(
							request.sendGet(
									"https://api.bookapp.example/v1/books",
									UserSession.instance.getAccessToken()));
					Log.i("BookList=====", String.valueOf(theJson));
					JsonParser.INSTANCE.parseBookList(theJson);
					msg.what = 0;
				} catch (JSONException e) {
					task.activity.refreshing = false;
					msg.what = -1;
					e.printStackTrace();
				}
				task.activity.handler.sendMessage(msg);
			}
		} catch (IOException e1) {
			task.activity.refreshing = false;
			e1.printStackTrace();
		}
	}

}
