/*
 * Looks up a verification id for a phone number in the background and hands it to
 * RegisterActivity. lookupVid sends a GET with the URI-encoded phone and no token, stores the
 * parsed reply in activity.responseJson, and returns the vid on success or -1 otherwise.
 * handleResult then runs on the UI thread and either toasts message or enables the submit button
 * and copies vid into the activity.
 */
package com.zalrilix.activity;

import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalrilix.data.HttpGetClient;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

class PhoneLookupTask extends AsyncTask<String,Void,Integer> {
	
	final RegisterActivity activity;
	String message;
	int vid;
	String phone;
	
	PhoneLookupTask(RegisterActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected Integer doInBackground(String... params) {
		return lookupVid(params);
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		handleResult(result);
	}
	
	protected Integer lookupVid(String... params) {
		phone=params[0];
		String url="https://api.bookapp.example/v1/users/phone?phone="+Uri.encode(phone);
		
		System.out.println(url);
		HttpGetClient httpGetClient=new HttpGetClient();
		
		try {
			activity.responseJson=new JSONObject( httpGetClient.sendGet(url, null) );
			
			System.out.println(activity.responseJson.toString());
			int code=activity.responseJson.getInt("code");
			
			// On failure the server message is kept for handleResult; after a timeout or bad JSON,
			// message says so and -1 is returned.
			if(activity.responseJson.getBoolean("success"))
			{
				vid=activity.responseJson.getJSONObject("data").getInt("vid");
				return vid;
			}else{
				message=activity.responseJson.getString("message");
				return -1;
			}
			
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			message="超时，请重试！";
		}catch (JSONException e) {
			e.printStackTrace();
			message="操作失败，请重试！";
		}
		
		return -1;
	}
	
	protected void handleResult(Integer result) {
		super.onPostExecute(result);
		// -1 is the failure signal, so a returned vid equal to -1 is handled as a failure too.
		if (result == -1) 
		{
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		} else {
			activity.submitButton.setClickable(true);			
			// RegisterRequestRunnable sends the vid back under the key "vid".
			activity.vid = vid;
		}
		
	}
};
