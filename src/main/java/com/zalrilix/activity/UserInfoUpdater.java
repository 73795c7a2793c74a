/*
 * Sends the completed profile as a PUT to users/ plus the uid, with the bearer token, on a worker
 * thread. It keeps the parsed reply in the activity's infoJson and posts the reply's code, with
 * its message in a Bundle, to the activity's handler. Any exception, including an unparsable
 * reply, becomes what -1 with no message.
 */
package com.zalrilix.activity;

import android.os.Bundle;
import android.os.Message;

import com.zalrilix.utils.HttpPutClient;
import com.zalrilix.data.UserInfo;
import com.zalrilix.data.UserSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*
 * 更新用户信息任务
 */
class UserInfoUpdater implements Runnable {
	final CompleteInforActivity activity;
	UserInfo info;

	public UserInfoUpdater(CompleteInforActivity theActivity, UserInfo userinfo) {
		activity = theActivity;
		info = userinfo;
	}

	@Override
	public void run() {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		String strParaJson = info.toJsonString();
		HttpPutClient userClient = new HttpPutClient();
		try {

			Map<String, String> headerMap = new HashMap<String, String>();
			headerMap.put("Weixue-Version", "ARD 1.0.1");
			headerMap.put("Content-Type", "application/json");
			headerMap.put("Accept", "application/json");
			
			headerMap.put("Authorization", "Bearer "+UserSession.instance.getAccessToken());
			
			StringBuffer url = new StringBuffer("https://api.bookapp.example/v1/");
			url.append("users/");
			url.append(UserSession.instance.getUid());
			activity.infoJson = new JSONObject(userClient.sendPut(url.toString(), null,
					headerMap, strParaJson));

			if (activity.infoJson != null) {
				int code = activity.infoJson.getInt("code");
				String message = activity.infoJson.getString("message");
				// The server code becomes msg.what directly, so CompleteInfoHandler treats 10000
				// as success and reads the message key for other codes.
				msg.what = code;
				bundle.putString("message", message);
				msg.setData(bundle);
			} else {
				msg.what = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -1;
		}
		// Sent on every path, so the handler always hears back.
		activity.handler.sendMessage(msg);
	}
}
