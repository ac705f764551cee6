/*
 * Footer tap on the comment list: it moves on to the next page and starts the fetch, while a
 * progress spinner replaces the footer text.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * 评论列表：加载下一页
 */
class FootClickListener implements View.OnClickListener {

	private ContentCommentList activity;

	FootClickListener(ContentCommentList activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// This guards against repeated taps; isLoading stays true until CommentHandler or the
		// failed-request path in CommentsLoadTask clears it.
		if (!activity.isLoading) {
			activity.isLoading = true;
			activity.footProgress.setVisibility(View.VISIBLE);
			activity.footText.setVisibility(View.GONE);
			activity.page++;
			activity.loadComments();
		}
	}
}
