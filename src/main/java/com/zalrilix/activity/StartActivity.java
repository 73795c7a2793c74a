/*
 * Launch screen that restores the saved session and then decides where to go. onCreate loads the
 * stored access token and uid into UserSession, then fetches that user's info on a new thread with
 * UserInfoRunnable, whose message reaches StartHandler through handler.
 */
package com.zalrilix.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;

import sdk.agent.core.helper.ActivityHelper;
import sdk.launch.core.AppBootstrap;

import mobi.vdb8a.y3a972b3.R;

import com.zalrilix.data.UserSession;

public class StartActivity extends BaseActivity{

	
	@SuppressLint("HandlerLeak")
	Handler handler = new StartHandler(this);
	
	
	private void restoreSession()
	{
		String access_token= getLocalValue(BaseActivity.accessTokenKey);
		// parseInt throws NumberFormatException if the stored uid value is not a decimal integer.
		int uid=Integer.parseInt(getLocalValue(BaseActivity.uidKey));
		
		UserSession.instance.setUid(uid);
		UserSession.instance.setAccess_token(access_token);

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.attach(this);
		AppBootstrap.start();
		setContentView(R.layout.activity_start);
		
		
		//获取本地用户session	(accessToken, uid)
		restoreSession();
			
		Runnable r=new UserInfoRunnable(this,"https://api.bookapp.example/v1/users/info/"+UserSession.instance.getUid());		
		new Thread(r).start();
		
		
		AppBootstrap.start();
		
	}
}
