/*
 * Single callback that BitmapLoader invokes once per run, whether or not the load worked.
 */
package com.zalrilix.image;

import android.graphics.Bitmap;

/**
 * Told on the main thread when a cover is loaded; null when it could not be.
 */
public interface BitmapCallback {
	void onReady(Bitmap bitmap);
}
