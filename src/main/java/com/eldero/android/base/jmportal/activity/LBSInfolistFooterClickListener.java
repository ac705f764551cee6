/*
 * Footer tap on the location list: a progress bar replaces the footer text and the list asks for
 * the next page. If that load fails, LBSInfolistHandler restores the footer.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * 地点列表：加载更多
 */
class LBSInfolistFooterClickListener implements View.OnClickListener {

	private LBSInfolist activity;

	LBSInfolistFooterClickListener(LBSInfolist activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.footerTextView.setVisibility(View.GONE);
		activity.footerProgressBar.setVisibility(View.VISIBLE);
		activity.loadNextPage();
	}
}
