/*
 * Back button of the location detail page; it behaves exactly like BackClickListener.
 */
package com.eldero.android.base.jmportal.activity;

/**
 * 地点详情返回：与返回键相同
 */
class LBSContentBackClickListener extends BackClickListener {

	LBSContentBackClickListener(LBSContent activity) {
		super(activity);
	}
}
