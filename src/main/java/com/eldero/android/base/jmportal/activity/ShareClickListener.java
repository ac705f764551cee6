/*
 * Share button for the detail screen; each tap calls share(true, null) on Content.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * 分享当前文章
 */
class ShareClickListener implements View.OnClickListener {

	private Content activity;

	ShareClickListener(Content activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.share(true, null);
	}
}
