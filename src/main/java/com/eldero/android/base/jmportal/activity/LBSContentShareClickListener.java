/*
 * Share button of the location detail page; it passes true and null to shareArticle and adds no
 * logic of its own.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * 分享当前地点文章
 */
class LBSContentShareClickListener implements View.OnClickListener {

	private LBSContent activity;

	LBSContentShareClickListener(LBSContent activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.shareArticle(true, null);
	}
}
