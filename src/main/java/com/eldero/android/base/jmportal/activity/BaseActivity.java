/*
 * Common base for the pages: on creation each page stores itself in the static context field,
 * which replaces the value the previous page had stored.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * 各页面的基类：context 为当前页面，appContext 为应用 Context
 */
public class BaseActivity extends Activity {

	public static Context context;
	public static Context appContext;
	protected Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		context = this;
	}
}
