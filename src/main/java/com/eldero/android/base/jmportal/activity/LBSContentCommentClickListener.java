/*
 * Opens the comment list for the location article at currentIndex, passing its id as "infotitle"
 * with request code 2, the code the news detail page also uses for its comment screens.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.view.View;

/**
 * 地点文章的评论列表（评论区在地点详情中不显示）
 */
class LBSContentCommentClickListener implements View.OnClickListener {

	private LBSContent activity;

	LBSContentCommentClickListener(LBSContent activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, ContentCommentList.class);
		intent.putExtra("infotitle", activity.infoList.get(activity.currentIndex).getI_id());
		activity.startActivityForResult(intent, 2);
	}
}
