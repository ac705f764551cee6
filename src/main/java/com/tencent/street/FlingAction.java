/*
 * Runs one frame of a fling on the GL thread. For each axis whose delta is not -1, it passes the
 * elapsed time, the delta, its negation and 500 ms to Easing.ease, then subtracts the result from
 * the camera yaw or pitch.
 */
package com.tencent.street;

import javax.microedition.khronos.opengles.GL10;

final class FlingAction implements StreetGLRenderer.GlAction {
	final StreetGLRenderer owner;
	private final StreetGLRenderer.FlingInertia inertia;

	FlingAction(StreetGLRenderer owner, StreetGLRenderer.FlingInertia inertia) {
		this.owner = owner;
		this.inertia = inertia;
	}

	public final void apply(GL10 gl) {
		long now = System.currentTimeMillis();
		long diff = now - inertia.startTime;

		if (inertia.deltaX != -1.0F) {
			double delta = Easing.ease(diff, inertia.deltaX, -inertia.deltaX,
					500L);
			StreetCamera.getInstance().addYaw(-(float) delta);
		}
		if (inertia.deltaY != -1.0F) {
			double delta = Easing.ease(diff, inertia.deltaY, -inertia.deltaY,
					500L);
			StreetCamera.getInstance().addPitch(-(float) delta);
		}
	}
}
