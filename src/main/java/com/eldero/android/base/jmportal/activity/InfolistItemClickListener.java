/*
 * Opens the detail pager for the tapped article, passing the whole list, the index and the paging
 * state (page number, resource ids, source), which the pager uses to load further pages.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 列表到详情页
 */
class InfolistItemClickListener implements AdapterView.OnItemClickListener {

	private Infolist activity;

	InfolistItemClickListener(Infolist activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions include header rows, so subtracting them gives the list index: position 3
		// with 1 header is item 2. Taps on headers or the footer fall outside the list and are
		// ignored.
		int index = position - activity.listView.getHeaderViewsCount();
		if (index < 0 || index >= activity.infoList.size()) {
			return;
		}
		// The read flag is set in memory before the list goes into the intent, so the flag travels
		// with it.
		activity.infoList.get(index).setB_isRead(true);
		Intent intent = new Intent(activity, Content.class);
		intent.putExtra("from", activity.sourceType);
		intent.putExtra("infolist", activity.infoList);
		intent.putExtra("positon", index);
		intent.putExtra("count", activity.pageNum);
		intent.putExtra("resids", activity.resIds);
		intent.putExtra("weibotype", activity.weiboType);
		intent.putExtra("infotype", activity.infoType);
		activity.startActivityForResult(intent, 1);
	}
}
