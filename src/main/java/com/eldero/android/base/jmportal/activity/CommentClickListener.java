/*
 * Opens the comment form for the article on the current pager page, passing its id as "infotitle".
 * Request code 2 is also used by the comment-count button, so the two returns cannot be told apart
 * by their code.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.view.View;

/**
 * 评论按钮：为当前文章写评论，发表后刷新评论数
 */
class CommentClickListener implements View.OnClickListener {

	private Content activity;

	CommentClickListener(Content activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, ContentCommentary.class);
		intent.putExtra("infotitle", activity.infoList.get(activity.viewPager.getCurrentItem()).getI_id());
		activity.startActivityForResult(intent, 2);
	}
}
