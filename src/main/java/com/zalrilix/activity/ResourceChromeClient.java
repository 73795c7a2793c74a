/*
 * Mirrors web page loading progress in ResourceActivity's progress bar, showing it at 0, hiding it
 * at 100, and setting its value on every update.
 */
package com.zalrilix.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ResourceChromeClient extends  WebChromeClient{

	final ResourceActivity activity;

	ResourceChromeClient(ResourceActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {  
		super.onProgressChanged(view, newProgress);
		if (newProgress==0) {
			activity.progressBar.setVisibility(View.VISIBLE);
		}else if (newProgress==100){
			activity.progressBar.setVisibility(View.GONE);
		}
		activity.progressBar.setProgress(newProgress);
	}
}
