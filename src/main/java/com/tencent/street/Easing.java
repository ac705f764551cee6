/*
 * For t=200 and a duration of 400, p=0.5 and the result is begin + 0.75*change, three quarters of
 * the way there at half time.
 */
package com.tencent.street;

/**
 * Ease-out curve for the zoom and fling animations.
 */
final class Easing {

	/**
	 * Eases out from begin to begin + change over duration; t is clamped to [0, duration], so the
	 * value stays at begin + change after the end.
	 */
	static double ease(long t, float begin, float change, long duration) {
		double p = Math.max(0, Math.min(t, duration)) / (double) duration;
		return begin + change * (1 - (1 - p) * (1 - p));
	}
}
