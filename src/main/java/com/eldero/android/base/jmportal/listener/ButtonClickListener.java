/*
 * Click listener driven by an action string; only "backfinsh" does anything, finishing the given
 * activity, and any other action is ignored.
 */
package com.eldero.android.base.jmportal.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 通用按钮：action 为 "backfinsh" 时关闭页面
 */
public class ButtonClickListener implements View.OnClickListener {

	private String action;
	private Activity activity;

	public ButtonClickListener(String action, Activity activity, Intent intent) {
		this.action = action;
		this.activity = activity;
	}

	public void onClick(View v) {
		if ("backfinsh".equals(action)) {
			activity.finish();
		}
	}
}
