/*
 * Inherits all gesture handling from ContentGestureListener: flings are consumed and taps are
 * passed on.
 */
package com.eldero.android.base.jmportal.activity;

/**
 * 地点详情手势：与资讯详情相同
 */
class LBSContentGestureListener extends ContentGestureListener {

	LBSContentGestureListener(LBSContent activity) {
		super(activity);
	}
}
