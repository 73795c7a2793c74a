/*
 * Downloads the user's profile from the given URL with the session token on a worker thread. When
 * success is true, six string fields of data are copied into a new UserInfo stored in UserSession.
 * Failures are only printed; nothing is reported back to the activity.
 */
package com.zalrilix.activity;

import com.zalrilix.data.HttpGetClient;
import com.zalrilix.data.UserInfo;
import com.zalrilix.data.UserSession;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

class UserInfoFetcher implements Runnable {
	String url;

	final LoginActivity activity;

	public UserInfoFetcher(LoginActivity theActivity, String strUrl) {
		activity = theActivity;
		url = strUrl;
	}

	@Override
	public void run() {
		HttpGetClient httpClient = new HttpGetClient();
		try {
			JSONObject info = new JSONObject(httpClient.sendGet(url,
					UserSession.instance.getAccessToken()));
			// getInt throws when code is absent, which ends the fetch before success is checked.
			int code = info.getInt("code");
			System.out.println(info.toString());
			if (info.getBoolean("success")) {
				JSONObject jsonInfo = info.getJSONObject("data");
				if (jsonInfo != null) {
					UserInfo userInfo = new UserInfo();
					// Each getString throws when its field is missing, so a partial profile is
					// never stored.
					userInfo.setRealname(jsonInfo.getString("realname"));
					userInfo.setDepartment(jsonInfo.getString("department"));
					userInfo.setS_id(jsonInfo.getString("s_id"));
					userInfo.setNickname(jsonInfo.getString("nickname"));
					userInfo.setProfession(jsonInfo.getString("profession"));
					userInfo.setSchool(jsonInfo.getString("school"));
					UserSession.instance.setUserInfor(userInfo);
				}
			}

		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
