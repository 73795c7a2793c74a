/*
 * Runs on the main thread through JsBridge.showView. It dismisses the bridge's dialog if it is
 * still showing, then starts the left_in_anim translate animation on the bridge's view and makes
 * the view visible.
 */
package com.zalrilix.data;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import mobi.vdb8a.y3a972b3.R;

class ShowAnimationTask implements Runnable {
	final JsBridge bridge;
	ShowAnimationTask(JsBridge bridge){
		this.bridge= bridge;
	}
    @Override
    public void run() {
    	if(bridge.dialog.isShowing()){
    		bridge.dialog.dismiss();
    	}
		TranslateAnimation showAction=(TranslateAnimation)AnimationUtils.loadAnimation(
				bridge.context, R.anim.left_in_anim);
		bridge.view.startAnimation(showAction);
		bridge.view.setVisibility(View.VISIBLE);
    }
}
