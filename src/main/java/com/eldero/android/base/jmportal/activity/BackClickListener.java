/*
 * Sends an on-screen back button through the activity's own onKeyDown, so any back handling that
 * the activity overrides runs for both the button and the key.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * 返回按钮：与返回键相同
 */
class BackClickListener implements View.OnClickListener {

	private android.app.Activity activity;

	BackClickListener(android.app.Activity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}
}
