/*
 * Keeps the location detail page in step with the pager. On each selection it records
 * currentIndex, sets the favourite icon and the original-text button for that article, and marks
 * the article read both in memory and through the list service. Reaching the last article starts a
 * load-more when canLoadMore is set.
 */
package com.eldero.android.base.jmportal.activity;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.eldero.android.base.zgjj.activity.R;
import com.eldero.model.entity.InfoEntity;

/**
 * 地点详情翻页：记下位置，收藏和原文按钮跟随当前文章，标为已读；到最后一篇时加载下一页
 */
class LBSContentPageChangeListener implements ViewPager.OnPageChangeListener {

	private LBSContent activity;

	LBSContentPageChangeListener(LBSContent activity) {
		this.activity = activity;
	}

	public void onPageSelected(int position) {
		activity.currentIndex = position;
		InfoEntity entity = activity.infoList.get(position);
		activity.collectButton.setImageResource(entity.isB_isCollect() ? R.drawable.article_collect_press : R.drawable.article_collect);
		// The original-text button is hidden when the article's URL is null or empty.
		activity.originalTextButton.setVisibility(TextUtils.isEmpty(entity.getVc_infotitleurl()) ? View.GONE : View.VISIBLE);
		entity.setB_isRead(true);
		activity.infoListService.isRead(entity.getI_id());
		// With 10 articles loaded, selecting index 9 starts the load, provided canLoadMore is
		// true.
		if (position == activity.infoList.size() - 1 && activity.canLoadMore) {
			activity.loadMore();
		}
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}
}
