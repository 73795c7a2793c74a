/*
 * Checks a book code against the server off the UI thread and reports the answer to
 * ScanLegalActivity's handler. run builds the query from lcode and bookId, sends it with the
 * session's access token, and stores the parsed reply in activity.result. It then posts a Message
 * whose what is the server code and whose Bundle holds either the book fields or the server
 * message.
 */
package com.zalrilix.activity;

import android.os.Bundle;
import android.os.Message;

import com.zalrilix.data.HttpGetClient;
import com.zalrilix.data.UserSession;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

class LegalCheckRunnable implements Runnable {

	final ScanLegalActivity activity;
	private String bookId;
	private String lcode;
	
	public LegalCheckRunnable(ScanLegalActivity activity,String bookId,String lcode)
	{
		this.activity = activity;
		this.bookId=bookId;
		this.lcode=lcode;
	}

	@Override
	public void run() {
				
		String url = "https://api.bookapp.example/v1/books/legal?lcode="+this.lcode+"&book_id="+this.bookId;
		System.out.println(url);
		HttpGetClient httpGetClient = new HttpGetClient();

		try {
			activity.result = new JSONObject(httpGetClient.sendGet(url,
					UserSession.instance.getAccessToken()));

			int resultCode = activity.result.getInt("code");

			Message msg = new Message();
			msg.what = resultCode;
			Bundle data = new Bundle();

			// On success all six data fields must be present, or the getters throw JSONException
			// and nothing is posted.
			if (activity.result.getBoolean("success")) {
				JSONObject dataObj = activity.result.getJSONObject("data");
				data.putInt("book_id", dataObj.getInt("book_id"));
				data.putString("name", dataObj.getString("name"));
				data.putString("author", dataObj.getString("author"));
				data.putString("image", dataObj.getString("image"));
				data.putBoolean("is_used", dataObj.getBoolean("is_used"));
				data.putBoolean("is_legal", dataObj.getBoolean("is_legal"));
			} else {
				data.putString("message", activity.result.getString("message"));
				System.out.println(activity.result.getString("message"));
			}

			msg.setData(data);
			activity.handler.sendMessage(msg);
			
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
