/*
 * Registration screen. The resend button, given a non-empty phone number, starts a PhoneLookupTask
 * for that number and a CodeCountDownTimer. The submit button runs RegisterRequestRunnable on a
 * new thread and shows the refresh dialog. setResendEnabled switches the resend button between its
 * countdown and ready looks, and package-private fields let RegisterHandler and the other helpers
 * given this activity reach the inputs, vid and responseJson.
 */
package com.zalrilix.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import mobi.vdb8a.y3a972b3.R;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
	Button resendButton;
	Button submitButton;
	EditText verifyCodeInput;
	EditText passwordInput;
	EditText phoneInput;
	
	private ViewGroup titleView;
	private CodeCountDownTimer countDownTimer;
	JSONObject responseJson;
	int vid;
	private String phoneNumber;

	@SuppressLint("HandlerLeak")
	Handler handler = new RegisterHandler(this);
	
	private void initViews() {
		titleView = (LinearLayout) findViewById(R.id.regist_title);
		setupTitleBar(titleView, "注 册", true);
		
		submitButton = (Button) findViewById(R.id.submit_btn_id);
		phoneInput = (EditText) findViewById(R.id.phone);
		passwordInput = (EditText) findViewById(R.id.psd);
		verifyCodeInput = (EditText) findViewById(R.id.vcode_edit_id);
		resendButton = (Button) findViewById(R.id.resend_btn_id);
	}
	
	/**
	 * Disabled shows "重发（60s）" in sign_text_bg and ignores clicks; enabled shows "获取验证码" in
	 * vcode_color and accepts them.
	 */
	void setResendEnabled(boolean en) {
		if (!en) {
			resendButton.setText("重发（60s）");
			resendButton.setClickable(false);
			resendButton.setTextColor(this.getResources().getColor(R.color.sign_text_bg));
		} else {
			resendButton.setText("获取验证码");
			resendButton.setTextColor(this.getResources().getColor(R.color.vcode_color));
			resendButton.setClickable(true);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initViews();
	}
	
	public void onVerifyPhoneBtnsClick(View view) {
		switch(view.getId()) {
		case R.id.resend_btn_id:
			phoneNumber = phoneInput.getText().toString();
			
			// An empty phone field only shows a toast; no task or timer starts.
			if (!phoneNumber.equals("")) {
				new PhoneLookupTask(this).execute(phoneNumber);	
				// Replaces any earlier countDownTimer reference; the new one is started with 60500
				// and 1000.
				countDownTimer = new CodeCountDownTimer(this, 60500, 1000);
				countDownTimer.start();
			} else {
				Toast.makeText(this, "电话号码不能为空！", Toast.LENGTH_SHORT).show();
			}
			
			break;
			
		case R.id.submit_btn_id:
			new Thread(new RegisterRequestRunnable(this)).start();
			createRefreshDialog(this);
			break;
			
		default:
			break;
		}
	}
}
