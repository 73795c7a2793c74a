/*
 * Application entry point: StubLoader.attach runs once the base context is attached, and onCreate
 * initialises TCAgent with the application context.
 */
package com.zalrilix.activity;

import android.app.Application;
import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

import shell.stub.loader.core.StubLoader;

public class BaseApplication extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// 程序加固
		StubLoader.attach(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		TCAgent.init(getApplicationContext());

	}
}
