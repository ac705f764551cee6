/*
 * Opens the location detail pager for the tapped row, passing the list, its index, the page number
 * and the channel id under "resids".
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 地点列表到详情页
 */
class LBSInfolistItemClickListener implements AdapterView.OnItemClickListener {

	private LBSInfolist activity;

	LBSInfolistItemClickListener(LBSInfolist activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions count header rows first, so position 1 with one header is item 0. Taps on
		// headers or the footer fall outside the list and return early.
		int index = position - activity.listView.getHeaderViewsCount();
		if (index < 0 || index >= activity.infoList.size()) {
			return;
		}
		activity.infoList.get(index).setB_isRead(true);
		Intent intent = new Intent(activity, LBSContent.class);
		intent.putExtra("infolist", activity.infoList);
		intent.putExtra("positon", index);
		intent.putExtra("count", activity.pageNum);
		intent.putExtra("resids", activity.channelId);
		activity.startActivityForResult(intent, 1);
	}
}
