/*
 * Main-thread end of an article-list load. It clears the static isLoading flag and, on success,
 * updates hasNext from the weibo parser or the list service according to the source. It then
 * either appends the new page or rebuilds the list from page 1. On failure it shows a network
 * warning, and a failed load-more steps the page number back and restores the tap-to-load footer.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.eldero.android.base.zgjj.activity.R;
import com.eldero.model.blf.InfoListService;
import com.eldero.model.dataparser.ParserGuanFangWeibo;

/**
 * 列表数据返回：456 成功（数据已存入本地，重新读出），其余为失败
 */
class InfolistHandler extends Handler {

	private Infolist activity;

	InfolistHandler(Infolist activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Infolist.isLoading = false;
		if (msg.what == 456) {
			boolean weibo = "weibo".equals(activity.sourceType) || "weiboChannel".equals(activity.sourceType);
			// hasNext changes only on success, so a failed load keeps the previous value.
			activity.hasNext = weibo ? ParserGuanFangWeibo.havenext : InfoListService.isNext;
			if (activity.loadingMore) {
				activity.appendItems();
				activity.loadingMore = false;
			} else {
				//加载成功页面清零
				activity.pageNum = 1;
				activity.refreshList();
			}
		} else {
			Toast.makeText(activity, activity.getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
			if (activity.loadingMore) {
				activity.pageNum--;
				activity.loadingMore = false;
				activity.footerTextView.setVisibility(View.VISIBLE);
				activity.footerProgressBar.setVisibility(View.GONE);
			}
		}
		// This runs on every outcome to end any pull-to-refresh animation.
		activity.listView.onRefreshComplete();
	}
}
