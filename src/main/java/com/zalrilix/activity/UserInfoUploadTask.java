/*
 * Background job that sends the edited profile as a JSON body to the user's endpoint, authorised
 * by the session token. It always posts one message to activity.handler, with the server's code as
 * what.
 */
package com.zalrilix.activity;

import android.os.Message;

import com.zalrilix.data.HttpRequestClient;
import com.zalrilix.data.UserInfo;
import com.zalrilix.data.UserSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class UserInfoUploadTask implements Runnable {
	final MeActivity activity;
	UserInfo userInfo;

	public UserInfoUploadTask(MeActivity me, UserInfo userInfo) {
		this.activity = me;
		this.userInfo = userInfo;
	}

	@Override
	public void run() {
		String jsonStr = userInfo.toJsonString();
		// Created before the try, so a message is still posted after any failure.
		Message msg = new Message();
		int code;
		HttpRequestClient httpClient = new HttpRequestClient();
		try {
			Map<String, String> header = new HashMap<String, String>();
			header.put("Weixue-Version", "ARD 1.0.1");
			header.put("Content-Type", "application/json;charset=utf-8");
			header.put("Accept", "application/json");
			header.put("Authorization",
					"Bearer " + UserSession.instance.getAccessToken());
			String url = "https://api.bookapp.example/v1/users/"
					+ UserSession.instance.getUid();
			// HttpRequestClient always sends PATCH and returns an empty string for a non-200
			// reply.
			String responseBody = httpClient
					.sendRequest(url, null, header, jsonStr);
			JSONObject response = new JSONObject(responseBody);
			code = response.getInt("code");
			msg.what = code;
		} catch (Exception e) {
			// Any failure, including a response body that is not JSON, leaves what at 0, which the
			// handler reports as a failure.
			e.printStackTrace();
		}
		activity.handler.sendMessage(msg);

	}

}
