/*
 * Keeps the detail screen in step with the selected page. It records the position, updates the
 * collect icon and the source-link button, and fetches the comment count for weibo. It then marks
 * the article read in memory and through infoListService, and asks for more articles on the last
 * page.
 */
package com.eldero.android.base.jmportal.activity;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.eldero.android.base.zgjj.activity.R;
import com.eldero.model.blf.OffLineContentService;
import com.eldero.model.entity.InfoEntity;

/**
 * 翻页：记下位置，收藏和原文按钮、评论数跟随当前文章，标为已读；到最后一篇时加载下一页
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	private Content activity;

	PageChangeListener(Content activity) {
		this.activity = activity;
	}

	public void onPageSelected(int position) {
		activity.position = position;
		InfoEntity entity = activity.infoList.get(position);
		activity.collectView.setImageResource(entity.isB_isCollect() ? R.drawable.article_collect_press : R.drawable.article_collect);
		// The source button and its parent container are hidden when the article has no URL or the
		// screen came from weibo; otherwise both are shown.
		int oriText = TextUtils.isEmpty(entity.getVc_infotitleurl()) || "weibo".equals(activity.from) ? View.GONE : View.VISIBLE;
		activity.oriTextView.setVisibility(oriText);
		((View) activity.oriTextView.getParent()).setVisibility(oriText);
		if ("weibo".equals(activity.from)) {
			new OffLineContentService().getCommentNum(entity.getI_id(), activity.commentNumView);
		}
		entity.setB_isRead(true);
		activity.infoListService.isRead(entity.getI_id());
		// More is loaded only on the final page, e.g. position 9 of a 10-item list, and only while
		// activity.isLoading is true.
		if (position == activity.infoList.size() - 1 && activity.isLoading) {
			activity.loadMoreInfo();
		}
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}
}
