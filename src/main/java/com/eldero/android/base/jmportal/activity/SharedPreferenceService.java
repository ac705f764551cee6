/*
 * Read-only access to the private "weimenhu" preferences file, which is a different file from the
 * "Weimenhui" file used by Splash and WeimenHuApp.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 账号设置（"weimenhu"，UserService 写入的登录信息）
 */
public class SharedPreferenceService {

	private SharedPreferences prefs;

	private SharedPreferenceService(Context context) {
		prefs = context.getSharedPreferences("weimenhu", Context.MODE_PRIVATE);
	}

	/**
	 * Each call builds a new wrapper; all of them read the same file.
	 */
	public static SharedPreferenceService getInstance(Context context) {
		return new SharedPreferenceService(context);
	}

	/** 取值，没有时为 "" */
	public String getString(String key) {
		return prefs.getString(key, "");
	}
}
