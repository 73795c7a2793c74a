/*
 * Shows one resource in a WebView. onCreate reads the "url" extra, and loadDetail loads the
 * bundled detail.html with JavaScript and zoom on, passing that extra to a JsBridge along with the
 * web view and refreshDialog. ResourceWebViewClient and ResourceChromeClient get this activity,
 * whose progressBar is package-private.
 */
package com.zalrilix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zalrilix.data.JsBridge;

import mobi.vdb8a.y3a972b3.R;

public class ResourceActivity extends BaseActivity {
	private ViewGroup titleView;
	private String detailUrl = "file:///android_asset/detail.html";
	ProgressBar progressBar;
	private WebView webView;

	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	private void loadDetail(String itemJson) {
		// The WebView is looked up here, so loadDetail must run after setContentView.
		webView = (WebView) findViewById(R.id.web_id);
		WebSettings settings = webView.getSettings();

		settings.setJavaScriptEnabled(true);
		webView.loadUrl(detailUrl);

		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true); // 设定支持viewport

		// Passes refreshDialog as it stands at this moment, or null if createRefreshDialog has not
		// yet run on this activity.
		JsBridge jsInterface = new JsBridge(this, itemJson, webView, refreshDialog);
		webView.addJavascriptInterface(jsInterface, jsInterface.getInterface());

		webView.setWebViewClient(new ResourceWebViewClient(this));
		webView.setWebChromeClient(new ResourceChromeClient(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_resource);
		Intent intent = getIntent();
		
		String item = intent.getStringExtra("url");
		titleView = (LinearLayout) findViewById(R.id.title);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		
		setupTitleBar(titleView, "资源显示", false);
		loadDetail(item);
	}
}
