/*
 * Tab host for the main screens. Three tabs tagged ONE, TWO and THREE hold WeixueActivity,
 * CaptureActivity and MeActivity, and a RadioGroup selects between them by tag. Leaving takes two
 * back presses. onPause and onResume apply window transitions, and onPause takes one-shot
 * animation ids from UserSession.
 */
package com.zalrilix.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.dtr.zxing.activity.CaptureActivity;
import com.zalrilix.data.UserSession;

import mobi.vdb8a.y3a972b3.R;

public class MainActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener {
	private TabHost tabHost;
	private RadioGroup radioGroup;
	RadioButton radioButton0;
	/**
	 * Starts at 0; the first back press raises it to 1 and starts a CooldownTimer with 2000 and
	 * 2000.
	 */
	protected int backPressCount;

	@Override
	public void onBackPressed() {
		System.out.println("退出登录1");
		// Only a press while the count is 0 shows the toast and returns; any later press falls
		// through to the default back handling.
		if (0 == backPressCount) {
			new CooldownTimer(this, 2000, 2000).start();
			++backPressCount;
			Toast.makeText(this, "再次点击返回键退出！", Toast.LENGTH_SHORT).show();
			return;
		}

		super.onBackPressed();
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps each radio button id to a tab tag; an id not listed leaves the current tab as it
		// is.
		switch (checkedId) {
		case R.id.radio_button0:
			tabHost.setCurrentTabByTag("ONE");
			return;
		case R.id.radio_button1:
			tabHost.setCurrentTabByTag("TWO");
			return;
		case R.id.radio_button2:
			tabHost.setCurrentTabByTag("THREE");
		default:
			return;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.maintabs);
		tabHost = getTabHost();

		tabHost.addTab(tabHost
				.newTabSpec("ONE")
				// 一定要设置,不然按钮没有文字
				.setIndicator("ONE")
				// 设置内容
				.setContent(new Intent(this, WeixueActivity.class)));

		tabHost.addTab(tabHost
				.newTabSpec("TWO")
				// 一定要设置,不然按钮没有文字
				.setIndicator("TWO")
				// 设置内容
				.setContent(new Intent(this, CaptureActivity.class)));

		tabHost.addTab(tabHost.newTabSpec("THREE").setIndicator("THREE")
				.setContent(new Intent(this, MeActivity.class)));

		// Tab ONE shows first, and checking radioButton0 below keeps the radio bar in step with
		// it.
		tabHost.setCurrentTab(0);

		// 得到RadioGroup对象
		radioGroup = (RadioGroup) findViewById(R.id.main_radio);
		radioGroup.setOnCheckedChangeListener(this);

		radioButton0 = (RadioButton) findViewById(R.id.radio_button0);
		radioButton0.setChecked(true);

	}
	
	@Override
	protected void onPause() {
		// Both animation ids must be nonzero, and they are reset so the override applies only once.
		if (UserSession.enterAnimation != 0 && UserSession.exitAnimation != 0) {
			super.overridePendingTransition(UserSession.enterAnimation, UserSession.exitAnimation);
			UserSession.resetPendingTransition();
		}
		
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// Runs before super.onResume on every resume, so each return to this screen uses the
		// left_in_anim/right_out_anim pair.
		super.overridePendingTransition(R.anim.left_in_anim,
				R.anim.right_out_anim);
		
		super.onResume();
	}
	
}
