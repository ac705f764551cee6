package com.tencent.mm.sdk.platformtools;

import android.util.Log;

/**
 * Stand-in for the WeChat SDK logger that SplashService calls: b(tag, msg) writes a debug log.
 */
public class a_2 {

	public static void b(String tag, String msg) {
		Log.d(tag, msg);
	}
}
