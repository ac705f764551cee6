/*
 * Cancel button of the comment form: it finishes the activity, which closes the form without
 * posting anything.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * 取消：关闭评论页
 */
class CloseClickListener implements View.OnClickListener {

	private ContentCommentary activity;

	CloseClickListener(ContentCommentary activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
