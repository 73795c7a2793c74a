/*
 * Form screen for completing a user profile. onCreate reads the "lcode" and "book_id" extras,
 * binds six text inputs and a title bar, and hands the bind button to CompleteInfoClickListener.
 * The inputs, infoJson and handler are package-private, so the listener and CompleteInfoHandler,
 * both given this activity, can reach them.
 */
package com.zalrilix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import mobi.vdb8a.y3a972b3.R;

import org.json.JSONObject;

public class CompleteInforActivity extends BaseActivity {
	private ViewGroup titleView;
	/**
	 * Either extra is null when the starting intent did not carry it.
	 */
	String loginCode;
	String bookId;
	
	EditText realNameInput;
	EditText nickNameInput;
	EditText schoolInput;
	EditText departmentInput;
	EditText sIdInput;
	EditText professionInput;
	JSONObject infoJson;
	private Button bindButton;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new CompleteInfoHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_complete_info);
		Intent intent = getIntent();
		this.loginCode = intent.getStringExtra("lcode");	
		this.bookId = intent.getStringExtra("book_id");
		
		realNameInput = (EditText) findViewById(R.id.realname_id);
		nickNameInput = (EditText) findViewById(R.id.nickname_id);
		schoolInput = (EditText) findViewById(R.id.school_id);
		departmentInput = (EditText) findViewById(R.id.department_id);
		sIdInput = (EditText) findViewById(R.id.s_id);
		professionInput = (EditText) findViewById(R.id.profession_id);
		
		bindButton = (Button) findViewById(R.id.bind_infor_id);
		
		titleView = (LinearLayout) findViewById(R.id.infor_complete_title);
		// false leaves the back button active, so it finishes this screen.
		setupTitleBar(titleView, "完善用户信息", false);
		
		bindButton.setOnClickListener(new CompleteInfoClickListener(this));
	}
}
