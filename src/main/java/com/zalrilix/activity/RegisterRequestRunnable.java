/*
 * Sends the registration form as a JSON POST off the UI thread and reports the outcome to
 * RegisterActivity's handler. run reads vid, verification code, phone and password from the
 * activity and posts them with fixed version and JSON headers. On success it saves the returned
 * token and uid to UserSession and local storage, then posts a Message carrying the server code
 * and message.
 */
package com.zalrilix.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import com.zalrilix.data.HttpPostClient;
import com.zalrilix.data.UserSession;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

class RegisterRequestRunnable implements Runnable {

	final RegisterActivity activity;
	JSONObject response;

	RegisterRequestRunnable(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		HttpPostClient httpPostClient = new HttpPostClient();
		// A message is sent on every path; after a JSON error its what stays 0 and it carries a
		// failure message.
		Message msg = new Message();
		try {
			Map<String, String> headerMap = new HashMap<String, String>();
			headerMap.put("Weixue-Version", "ARD 1.0.1");
			headerMap.put("Content-Type", "application/json");
			headerMap.put("Accept", "application/json");
			JSONObject jsonObject = new JSONObject();
			// vid is set by PhoneLookupTask.handleResult, which is also where the submit button
			// becomes clickable.
			jsonObject.put("vid", activity.vid);
			jsonObject.put("vcode", activity.verifyCodeInput.getText().toString());
			jsonObject.put("phone", activity.phoneInput.getText().toString());
			jsonObject.put("password", activity.passwordInput.getText().toString());
			response = new JSONObject(httpPostClient.sendPost("https://api.bookapp.example/v1/users", null, headerMap, null, jsonObject.toString()));
			// 获取登陆返回的数据
			Log.i("Login", String.valueOf(response.optInt("code")));
			// success is read as a string and compared to "true", so a JSON boolean true passes
			// because getString converts it to text.
			if (response.getString("success").equals("true")) {
				String accessToken = response.getJSONObject("data").getString("access_token");
				int uid = response.getJSONObject("data").getInt("uid");
				// 获取成功后赋值给全局变量 UserSession
				UserSession.instance.setUid(uid);
				UserSession.instance.setAccess_token(accessToken);
				
				activity.saveLocalValue(RegisterActivity.accessTokenKey, accessToken);
				activity.saveLocalValue(RegisterActivity.uidKey, uid+"");
			}
			msg.what = response.getInt("code");
			Bundle data = new Bundle();
			data.putString("message", response.getString("message"));
			msg.setData(data);
		} catch (JSONException e) {
			e.printStackTrace();
			Bundle data = new Bundle();
			data.putString("message", "操作失败，请重试！");
			msg.setData(data);
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			// 201 is the code RegisterHandler reads as a timeout; no message bundle is attached on
			// this path.
			msg.what = 201;
		}
		activity.handler.sendMessage(msg);
	}

}
