/*
 * Opens the column picker for the list page's channel, passed under "homeEntity". The choice comes
 * back to the list page's onActivityResult with request code 5.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.view.View;

/**
 * 换栏目：打开栏目选择页，结果回到 Infolist（requestCode 5）
 */
class ChangeColumnClickListener implements View.OnClickListener {

	private Infolist activity;

	ChangeColumnClickListener(Infolist activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, ColumnSelect.class);
		intent.putExtra("homeEntity", activity.homeEntity);
		activity.startActivityForResult(intent, 5);
	}
}
