/*
 * Opens the source web page of the location article at currentIndex through the shared static
 * helper OriTextClickListener.open.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * 打开当前地点文章的原文网页
 */
class LBSContentOriginalTextClickListener implements View.OnClickListener {

	private LBSContent activity;

	LBSContentOriginalTextClickListener(LBSContent activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		OriTextClickListener.open(activity, activity.infoList.get(activity.currentIndex));
	}
}
