/*
 * This listener keeps no reference to the activity, and a click does nothing.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * 地点详情的附加按钮：页面上没有这个按钮，点击不做事
 */
class LBSContentExtraClickListener implements View.OnClickListener {

	LBSContentExtraClickListener(LBSContent activity) {
	}

	public void onClick(View v) {
	}
}
