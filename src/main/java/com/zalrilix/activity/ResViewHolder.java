/*
 * Row holder that keeps each list row's MyWebView so getView can reuse it.
 */
package com.zalrilix.activity;

class ResViewHolder{
	
	final PageResAdapter adapter;

	ResViewHolder(PageResAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
	MyWebView webView;
}
