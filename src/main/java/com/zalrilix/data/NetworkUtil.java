/*
 * Reports offline when ConnectivityManager has no active network (null) or has one that is not
 * connected yet; LoginTest's offline case depends on the null branch.
 */
package com.zalrilix.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	/**
	 * Whether the device has a network that is connected now.
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
