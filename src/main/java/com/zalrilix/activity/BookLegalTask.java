/*
 * Asks the server whether a book copy is legal. doInBackground takes a book id and a code string,
 * and checkLegal posts them as JSON with the session's bearer token. The server's code comes back
 * as the result, or -1 when the request or parsing fails. onPostExecute passes that integer to
 * onResult for subclasses, and the code and message fields stay set for them to read.
 */
package com.zalrilix.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.zalrilix.data.HttpRequestClient;
import com.zalrilix.data.UserSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*
 * 显示书籍是否为正版
 */
public class BookLegalTask extends AsyncTask {
	int bookId;
	String lcode;
	int code;
	String message;

	JSONObject requestJson;
	JSONObject response;

	final BaseActivity activity;

	public BookLegalTask(BaseActivity theActivity) {
		activity = theActivity;
	}

	protected Integer checkLegal(String... args) {
		Integer result = 0;
		// args[0] must be a decimal integer; args[1] is sent unchanged as lcode.
		bookId = Integer.parseInt(args[0]);
		lcode = args[1];
		HttpRequestClient userClient = new HttpRequestClient();
		try {

			Map<String, String> headerMap = new HashMap<String, String>();
			headerMap.put("Weixue-Version", "ARD 1.0.1");
			headerMap.put("Content-Type", "application/json");
			headerMap.put("Accept", "application/json");
			
			headerMap.put("Authorization", "Bearer "+UserSession.instance.getAccessToken());
			
			requestJson = new JSONObject();
			requestJson.put("book_id", bookId);
			requestJson.put("lcode", lcode);

			Log.e("entity", requestJson.toString());
			response = new JSONObject(userClient.sendRequest(
					"https://api.bookapp.example/v1/books/legal", null, headerMap,
					requestJson.toString()));
			System.out.println(response.toString());
			if (response != null) {
				code = response.getInt("code");
				message = response.getString("message");
				System.out.println("" + code + message);
				// Every server code, success or not, is returned as is; -1 is the local failure
				// value.
				result = code;
			} else {
				result = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = -1;
		}
		return result;
	}

	protected void onResult(Integer result) {

	}

	@Override
	protected Object doInBackground(Object[] args) {

		// The varargs array must really be a String[], as CompleteInfoHandler passes with new
		// String[]{bookId, loginCode}.
		return checkLegal((String[]) args);
	}

	@Override
	protected void onPostExecute(Object result) {

		onResult((Integer) result);
	}
}
