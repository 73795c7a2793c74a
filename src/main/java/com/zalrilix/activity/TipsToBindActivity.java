/*
 * Shows a tip screen with a title bar whose bind button does no binding itself; it only closes the
 * screen through TipsFinishClickListener.
 */
package com.zalrilix.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import mobi.vdb8a.y3a972b3.R;

public class TipsToBindActivity extends BaseActivity{
	
	private Button bindButton;
	private ViewGroup titleLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tips_to_bind);
		bindButton=(Button) findViewById(R.id.bind_btn_id);
		titleLayout = (LinearLayout) findViewById(R.id.tips_title);
		setupTitleBar(titleLayout, "绑定用户", true);
		
		bindButton.setOnClickListener(new TipsFinishClickListener(this));
	}
}
