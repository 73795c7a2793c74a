package com.zalrilix.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView that ignores all touch input.
 */
public class MyWebView extends WebView {
	
	public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    public MyWebView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
    }

    public MyWebView(Context context, AttributeSet attributeset, int i, boolean flag) {
        super(context, attributeset, i, flag);
    }

    // 禁止webview滑动事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false without calling super means the view neither scrolls nor handles taps,
		// and the event goes back to its parent.
		return false;
	}
}
