/*
 * Guards comment submission: blank or whitespace-only text shows a toast and sends nothing.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;
import android.widget.Toast;

/**
 * 发布：内容为空时不发送
 */
class SendClickListener implements View.OnClickListener {

	private ContentCommentary activity;

	SendClickListener(ContentCommentary activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.contentEdit.getText().toString().trim().length() == 0) {
			Toast.makeText(activity, "评论内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// Disabled before sending so repeated taps can't submit twice; SendCommentTask enables it
		// again only on failure.
		activity.sendButton.setEnabled(false);
		activity.sendComment();
	}
}
