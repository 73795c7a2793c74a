/*
 * Posts the phone and password as JSON to the login endpoint from a worker thread and reports a
 * code to the activity's handler. On success, the access token and uid go to UserSession and are
 * also saved with saveLocalValue. The codes are 200 for success, -1 when success is not "true",
 * 201 for a connect timeout, and 202 for a JSON error.
 */
package com.zalrilix.activity;

import android.os.Message;

import com.zalrilix.data.HttpPostClient;
import com.zalrilix.data.UserSession;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

class LoginRequest implements Runnable {
	final LoginClickListener parent;

	LoginRequest(LoginClickListener loginClickListener) {
		parent = loginClickListener;
	}

	@Override
	public void run() {

		HttpPostClient userClient = new HttpPostClient();
		Message msg = new Message();
		try {

			Map<String, String> headerMap = new HashMap<String, String>();
			headerMap.put("Weixue-Version", "ARD 1.0.1");
			headerMap.put("Content-Type", "application/json");
			headerMap.put("Accept", "application/json");
			JSONObject jsonObject = new JSONObject();

			jsonObject.put("phone", parent.activity.phoneInput.getText()
					.toString());
			jsonObject.put("password", parent.activity.passwordInput.getText()
					.toString());

			// The whole reply is kept on the activity as responseJson.
			parent.activity.responseJson = new JSONObject(userClient.sendPost(
					"https://api.bookapp.example/v1/users/login", null, headerMap,
					null, jsonObject.toString()));
			if (parent.activity.responseJson.getString("success").equals("true")) {
				String access_token = parent.activity.responseJson.getJSONObject("data")
						.getString("access_token");
				int uid = parent.activity.responseJson.getJSONObject("data")
						.getInt("uid");
				// UserSession is set before the values are saved locally, so the in-memory pair is
				// ready before the handler runs.
				UserSession.instance.setUid(uid);
				UserSession.instance.setAccess_token(access_token);
				
				parent.activity.saveLocalValue(LoginActivity.accessTokenKey, access_token);
				parent.activity.saveLocalValue(LoginActivity.uidKey, String.valueOf(uid));
				
				msg.what = 200;
			} else {
				msg.what = -1;
			}

		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			msg.what = 201;
		} catch (JSONException e) {
			e.printStackTrace();
			msg.what = 202;
		}
		// Sent for every caught outcome, so LoginHandler dismisses the dialog in each of those
		// cases.
		parent.activity.handler.sendMessage(msg);
	}
}
