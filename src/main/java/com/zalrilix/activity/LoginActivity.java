/*
 * Login screen. onCreate inflates the layout, publishes this activity in the static instance
 * field, binds the phone and password inputs and the two buttons, then attaches LoginClickListener
 * and RegisterClickListener. Results come back through LoginHandler, which is built with this
 * activity when the fields are initialised.
 */
package com.zalrilix.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import mobi.vdb8a.y3a972b3.R;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
	/**
	 * Set on each onCreate and not cleared in this class, so it refers to the most recently
	 * created login screen.
	 */
	public static LoginActivity instance;
	private Button registerButton;
	Button loginButton;
	EditText phoneInput;
	EditText passwordInput;
	JSONObject responseJson;
	private ViewGroup titleView;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new LoginHandler(this);
	
	//初始化控件
	private void initViews() {
		titleView = (LinearLayout) findViewById(R.id.login_title);
		setupTitleBar(titleView, "登  录", true);
		
		//登录界面中的输入手机号
		phoneInput = (EditText) findViewById(R.id.phone);
		//登录界面的输入密码
		passwordInput = (EditText) findViewById(R.id.psd);

		//登录按钮
		loginButton = (Button) findViewById(R.id.login);
		//注册按钮
		registerButton = (Button) findViewById(R.id.register);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login);
		instance = this;
		
		//初始化控件
		initViews();
		//登录事件
		loginButton.setOnClickListener(new LoginClickListener(this));
		//注册事件
		registerButton.setOnClickListener(new RegisterClickListener(this));
	}
}
