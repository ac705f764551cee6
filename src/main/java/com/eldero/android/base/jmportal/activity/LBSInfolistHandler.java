/*
 * Main-thread end of a location-list load. It clears the static isLoading flag, then appends the
 * new page after a load-more or rebuilds the list from page 1 after a refresh. Any message other
 * than 456 shows a network warning, and a failed load-more steps pageNum back and restores the
 * footer text.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.eldero.android.base.zgjj.activity.R;

/**
 * 地点列表数据返回：456 成功（重新读出本地数据），0 失败
 */
class LBSInfolistHandler extends Handler {

	private LBSInfolist activity;

	LBSInfolistHandler(LBSInfolist activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LBSInfolist.isLoading = false;
		if (msg.what == 456) {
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
		// This ends the pull-to-refresh animation on every outcome.
		activity.listView.onRefreshComplete();
	}
}
