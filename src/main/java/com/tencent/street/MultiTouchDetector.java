/*
 * Tracks a pinch from the moment the second finger goes down and feeds the listener. Each move
 * updates the two-finger centre and reports how much the finger spacing changed since the last
 * event. lastDistance marks a live pinch, and pinching marks a gesture that has had one, so a
 * caller that honours the return value keeps the whole gesture away from other detectors.
 */
package com.tencent.street;

import android.view.MotionEvent;

/**
 * Two-finger pinch: reports the fingers' positions and how far they moved apart (in pixels,
 * positive when spreading) on each move, and the end of the pinch. From its second finger down
 * to its last finger up, a pinch takes every event, so it never reads as a tap or a drag.
 */
final class MultiTouchDetector {

	interface Listener {
		void updateTouchCenter(float x1, float y1, float x2, float y2);

		void clearTouchCenter();

		boolean onScale(double amount);
	}

	private final Listener listener;
	/**
	 * Spacing in pixels at the previous pinch event, or -1 when no pinch is live.
	 */
	private double lastDistance = -1;
	private boolean pinching;

	MultiTouchDetector(Listener listener) {
		this.listener = listener;
	}

	boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			// Only the second finger starts a pinch; a third finger going down does not restart
			// it.
			if (event.getPointerCount() == 2) {
				lastDistance = distance(event);
				pinching = true;
				listener.updateTouchCenter(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastDistance >= 0 && event.getPointerCount() >= 2) {
				double distance = distance(event);
				listener.updateTouchCenter(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
				// With fingers 100 px apart moving to 130 px, the amount is +30; the listener's
				// return value is ignored.
				listener.onScale(distance - lastDistance);
				lastDistance = distance;
				return true;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Any finger lifting ends the pinch, and later moves are not measured until a
			// pointer-down leaves exactly two fingers.
			if (lastDistance >= 0) {
				lastDistance = -1;
				listener.clearTouchCenter();
			}
			break;
		}
		// Read before the reset, so the final up or cancel of a pinching gesture is still reported
		// as taken.
		boolean taken = pinching;
		if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			pinching = false;
		}
		return taken;
	}

	private static double distance(MotionEvent event) {
		return Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
