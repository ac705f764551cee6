/*
 * Font-size button of the detail page: it shows the settings dialog, and once a size is picked the
 * saved size is reloaded and the pager redraws. choose accepts any activity and pager adapter, not
 * only Content.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.DialogInterface;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.eldero.android.base.jmportal.adapter.ContentPagerAdapter;
import com.eldero.model.blf.SettingService;

/**
 * 字体大小：选定后各页按新字号显示
 */
class FontSetClickListener implements View.OnClickListener {

	private Content activity;

	FontSetClickListener(Content activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		choose(activity, activity.pagerAdapter);
	}

	/** 字体对话框：选定后 pages 的各页按新字号显示 */
	static void choose(final android.app.Activity activity, final PagerAdapter pages) {
		new SettingService().showFontSizeDialog(activity, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The size is reloaded first so that pages drawn after the change notice read the
				// new value.
				ContentPagerAdapter.loadFontSize(activity);
				pages.notifyDataSetChanged();
			}
		});
	}
}
