/*
 * Runs on the main thread after ContentCommentList has parsed a page of comments, and fills the
 * list view from the shared fields comments, totalCount and nextPage.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 评论解析结果：123 有评论，456 没有评论
 */
class CommentHandler extends Handler {

	private ContentCommentList activity;

	CommentHandler(ContentCommentList activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 123) {
			// Page 1, or a missing adapter, gets a new adapter. Later pages were appended into the
			// same comments list, so a change notice is enough for them.
			if (activity.page == 1 || activity.adapter == null) {
				activity.adapter = activity.new CommentAdapter(activity.comments);
				activity.listView.setAdapter(activity.adapter);
			} else {
				activity.adapter.notifyDataSetChanged();
			}
			activity.countView.setText(activity.totalCount);
			// A nextPage of "0" or empty means there are no more pages. Otherwise the footer is
			// set back to its tap-to-load look and attached.
			if (!"0".equals(activity.nextPage) && !"".equals(activity.nextPage)) {
				activity.footText.setVisibility(View.VISIBLE);
				activity.footProgress.setVisibility(View.GONE);
				activity.listView.addFooterView(activity.footView);
			}
		} else if (msg.what == 456) {
			activity.countView.setText("0");
		}
		// The flag is cleared on both outcomes so that FootClickListener can start the next load.
		activity.isLoading = false;
		activity.listView.onRefreshComplete();
	}
}
