/*
 * WebView subclass whose constructors only pass their arguments to WebView and whose onTouchEvent
 * handles no touches.
 */
package com.zalrilix.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class MyWebView extends WebView {
	
	public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    // 禁止webview滑动事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false reports each touch as unhandled, so this view neither scrolls nor
		// reacts, and the event goes back to its parent.
		return false;
	}
}
