/*
 * Font-size button of the location detail page: once a size is picked in the settings dialog, the
 * shared font size is reloaded and the pager redraws. This is the same sequence as
 * FontSetClickListener.choose, applied to this activity's pagerAdapter.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.DialogInterface;
import android.view.View;

import com.eldero.android.base.jmportal.adapter.ContentPagerAdapter;
import com.eldero.model.blf.SettingService;

/**
 * 地点详情字体大小
 */
class LBSContentFontClickListener implements View.OnClickListener {

	private LBSContent activity;

	LBSContentFontClickListener(LBSContent activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		new SettingService().showFontSizeDialog(activity, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ContentPagerAdapter.loadFontSize(activity);
				activity.pagerAdapter.notifyDataSetChanged();
			}
		});
	}
}
