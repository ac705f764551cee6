/*
 * Pull-to-refresh on the article list: with no load running it switches to first-page mode and
 * reloads. Otherwise it only ends the refresh animation so the header does not stay open.
 */
package com.eldero.android.base.jmportal.activity;

import com.eldero.platform.component.view.PushRefreshListView;

/**
 * 列表下拉刷新：不在加载时重新取第一页
 */
class InfolistRefreshListener implements PushRefreshListView.OnRefreshListener {

	private Infolist activity;

	InfolistRefreshListener(Infolist activity) {
		this.activity = activity;
	}

	public void onRefresh() {
		if (!Infolist.isLoading) {
			activity.loadingMore = false;
			activity.reload();
		} else {
			activity.listView.onRefreshComplete();
		}
	}
}
