/*
 * Gesture listener for the detail pages. Flings return true, so the detector treats them as
 * consumed, while down and double-tap return false and are left to other handlers. The activity
 * argument is not stored.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 详情页手势：滑动由翻页处理，按下交给页面自己
 */
class ContentGestureListener extends GestureDetector.SimpleOnGestureListener {

	ContentGestureListener(android.app.Activity activity) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}
}
