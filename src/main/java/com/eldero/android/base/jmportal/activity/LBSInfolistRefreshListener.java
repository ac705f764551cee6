/*
 * Pull-to-refresh on the location list: with no load running it switches to first-page mode and
 * reloads. Otherwise it only ends the refresh animation.
 */
package com.eldero.android.base.jmportal.activity;

import com.eldero.platform.component.view.PushRefreshListView;

/**
 * 地点列表下拉刷新
 */
class LBSInfolistRefreshListener implements PushRefreshListView.OnRefreshListener {

	private LBSInfolist activity;

	LBSInfolistRefreshListener(LBSInfolist activity) {
		this.activity = activity;
	}

	public void onRefresh() {
		if (!LBSInfolist.isLoading) {
			activity.loadingMore = false;
			activity.reload();
		} else {
			activity.listView.onRefreshComplete();
		}
	}
}
