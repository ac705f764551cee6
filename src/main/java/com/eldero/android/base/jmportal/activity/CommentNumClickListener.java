/*
 * Opens the comment list for the article on the current pager page, passing its id as "infotitle".
 * It uses request code 2, the same code the write-comment button uses, so both returns reach the
 * detail page with the same code.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.view.View;

/**
 * 评论数：打开当前文章的评论列表，返回后刷新评论数
 */
class CommentNumClickListener implements View.OnClickListener {

	private Content activity;

	CommentNumClickListener(Content activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, ContentCommentList.class);
		intent.putExtra("infotitle", activity.infoList.get(activity.viewPager.getCurrentItem()).getI_id());
		activity.startActivityForResult(intent, 2);
	}
}
