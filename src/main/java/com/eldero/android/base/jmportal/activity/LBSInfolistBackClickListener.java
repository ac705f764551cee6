/*
 * Back button of the location list: it sets the shared AppState.backPressed flag before closing
 * the page.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

import com.eldero.common.AppState;

/**
 * 地点列表返回
 */
class LBSInfolistBackClickListener implements View.OnClickListener {

	private LBSInfolist activity;

	LBSInfolistBackClickListener(LBSInfolist activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		AppState.backPressed = true;
		activity.finish();
	}
}
