package com.tendcloud.tenddata;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's entry point: the app starts it and sends it nothing else,
 * and here it records nothing.
 */
public class TCAgent {

	public static void init(Context context) {
	}
}
