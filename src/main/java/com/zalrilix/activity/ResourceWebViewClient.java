/*
 * Keeps link navigation inside the same WebView: each requested URL is loaded into the view, and
 * returning true marks the load as handled here.
 */
package com.zalrilix.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ResourceWebViewClient extends WebViewClient{

	final ResourceActivity activity;

	ResourceWebViewClient(ResourceActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url){
		view.loadUrl(url);
		return true;
	}
}
