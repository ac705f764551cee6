/*
 * Footer tap on the article list: a progress bar replaces the footer text and the list asks for
 * its next page. If that load fails, InfolistHandler restores the footer.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * 点击加载更多
 */
class InfolistFooterClickListener implements View.OnClickListener {

	private Infolist activity;

	InfolistFooterClickListener(Infolist activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.footerTextView.setVisibility(View.GONE);
		activity.footerProgressBar.setVisibility(View.VISIBLE);
		activity.loadNextPage();
	}
}
