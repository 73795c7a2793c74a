/*
 * Object exposed to page JavaScript. Its annotated methods let a script read a fixed interface
 * name and the item JSON given at construction, show a toast, and trigger the reveal animation.
 */
package com.zalrilix.data;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class JsBridge {
	Context context;
	View view;
	Dialog dialog;
	private String itemJson;
	public JsBridge(Context context, String itemJson,View view,Dialog dialog){
		this.context=context;
		this.itemJson=itemJson;
		this.view=view;
		this.dialog=dialog;
	}
	@JavascriptInterface
	public String getInterface(){
		return "android_js_interface";
	}
	@JavascriptInterface
	public String getItemJson(){
		return itemJson;
	}
	@JavascriptInterface
	public void showResult() {
		Toast.makeText(context, "js", Toast.LENGTH_LONG).show();
	}
	@JavascriptInterface
	public void showView(){
    	// Bridge calls arrive off the main thread, so the view work is posted to the main looper.
    	Handler handler=new Handler(context.getMainLooper());
		handler.post(new ShowAnimationTask(this));
	}
}
