/*
 * Gesture listener for the page screen that reacts only to touch-down, resetting the activity's
 * buttons each time a touch begins.
 */
package com.zalrilix.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PageGestureListener extends GestureDetector.SimpleOnGestureListener {
	final PageResActivity activity;
	final int minDistanceX = 300;
	final int minDistanceY = 300;
	final int minVelocity = 500;
	final int maxOffset = 100;

	PageGestureListener(PageResActivity pageResActivity) {
		this.activity = pageResActivity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		activity.resetButtons();
		return super.onDown(e);
	}
}
