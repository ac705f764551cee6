/*
 * Provides static checks of connectivity and screen size. The two network checks share
 * activeNetwork, which gives null when there is no connectivity service or no active network, and
 * both treat null as false.
 */
package com.eldero.platform.util;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络与设备状态
 */
public class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifi(Context context) {
		NetworkInfo info = activeNetwork(context);
		// Decides by network type only and does not check that the network is connected.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** 平板：屏幕至少为 large；没有 Context 时按手机算 */
	public static boolean isTablet(Context context) {
		if (context == null) {
			return false;
		}
		// Masks the size bits of screenLayout, so both large and xlarge screens count as tablets.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}
}
