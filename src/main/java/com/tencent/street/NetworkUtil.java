/*
 * Classifies the active network using the street view's Context: not connected gives NONE, a Wi-Fi
 * network gives WIFI, and any other connected type gives MOBILE.
 */
package com.tencent.street;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network the street view runs on: NONE, MOBILE or WIFI (5).
 */
final class NetworkUtil {

	static final int NONE = 0;
	static final int MOBILE = 1;
	static final int WIFI = 5;

	static int getNetworkType() {
		Context context = StreetViewLayout.getStreetContext();
		if (!ConnectivityChecker.isConnected(context)) {
			return NONE;
		}
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
	}
}
