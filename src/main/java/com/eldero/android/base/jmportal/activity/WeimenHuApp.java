/*
 * At startup, stores the application context in static fields here and in BaseActivity, makes sure
 * a device UUID exists, and points AppPaths at external storage.
 */
package com.eldero.android.base.jmportal.activity;

import java.util.UUID;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.eldero.api.AppPaths;

/**
 * 应用：保存应用 Context，设定设备标识和本地目录
 */
public class WeimenHuApp extends Application {

	public static Context appContext;
	public static Context context;
	public static Context a;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = context = a = getApplicationContext();
		BaseActivity.appContext = BaseActivity.context = appContext;
		SharedPreferences prefs = getSharedPreferences("Weimenhui", MODE_PRIVATE);
		// Generated once and committed synchronously, so the read below finds it and it stays
		// stable across launches.
		if (!prefs.contains("uuid")) {
			prefs.edit().putString("uuid", UUID.randomUUID().toString()).commit();
		}
		AppPaths.deviceUuid = prefs.getString("uuid", "");
		// Replaces the default root set by AppPaths' static initializer.
		AppPaths.init(Environment.getExternalStorageDirectory() + "/jmp_njgs");
	}
}
