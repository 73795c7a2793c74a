/*
 * Fetches the current user's profile on a worker thread and tells StartActivity where to go next.
 * run sends a GET to the given URL with the session token. On success it stores the profile in
 * UserSession and sets what to 1, otherwise -1, and posts the message to the activity's handler
 * after 1.5 s.
 */
package com.zalrilix.activity;

import android.os.Message;
import android.widget.Toast;

import com.zalrilix.data.HttpGetClient;
import com.zalrilix.data.UserInfo;
import com.zalrilix.data.UserSession;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

class UserInfoRunnable implements Runnable {

	final StartActivity activity;
	String url;
	Message message;

	public UserInfoRunnable(StartActivity activity,String url) {
		this.activity = activity;
		this.url = url;
		// The message is created up front so the JSON error path can still send it; its what then
		// stays 0, which StartHandler routes to login.
		message=new Message();
	}

	@Override
	public void run() {
		HttpGetClient httpget = new HttpGetClient();
		try {
			
			String responseString = httpget.sendGet(url, UserSession.instance.getAccessToken());
			JSONObject jsonObject=new JSONObject( responseString );	
			
			int resultCode=jsonObject.getInt("code");	
			System.out.println(jsonObject.toString());
			
			if(jsonObject.getBoolean("success"))
			{
				message.what=1;
				JSONObject dataObj=jsonObject.getJSONObject("data");
				if (dataObj !=null)
				{
					UserInfo uInfo = new UserInfo();
					uInfo.setRealname(dataObj.getString("realname"));
					uInfo.setDepartment(dataObj.getString("department"));
					uInfo.setS_id(dataObj.getString("s_id"));
					uInfo.setNickname(dataObj.getString("nickname"));
					uInfo.setProfession(dataObj.getString("profession"));
					uInfo.setSchool(dataObj.getString("school"));
					UserSession.instance.setUserInfor(uInfo);
				}
			}else {
				message.what=-1;	
			}
			
			activity.handler.sendMessageDelayed(message, 1500);
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			// Toasts must be shown from the UI thread
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity,"超时，请重试！", Toast.LENGTH_SHORT).show();
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
			activity.handler.sendMessageDelayed(message, 1500);
		}
	}
}
