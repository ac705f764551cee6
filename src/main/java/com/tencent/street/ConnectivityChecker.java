/*
 * Returns true only when a Context is given, the connectivity service exists and the active
 * network reports connected; any missing piece gives false.
 */
package com.tencent.street;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device is online; without a Context (after the view is gone) it is not.
 */
final class ConnectivityChecker {

	static boolean isConnected(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
