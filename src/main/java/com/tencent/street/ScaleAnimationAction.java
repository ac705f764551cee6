/*
 * Runs one frame of an animated zoom on the GL thread. It eases from 0 by zoom.delta over 300 ms
 * and adds the absolute step to travelled, which event 6 compares with the limit. It zooms around
 * the touch center when one is set.
 */
package com.tencent.street;

import javax.microedition.khronos.opengles.GL10;

final class ScaleAnimationAction implements StreetGLRenderer.GlAction {
	final StreetGLRenderer owner;
	private final StreetGLRenderer.ZoomAnimation zoom;

	ScaleAnimationAction(StreetGLRenderer owner,
			StreetGLRenderer.ZoomAnimation animation) {
		this.owner = owner;
		this.zoom = animation;
	}

	public final void apply(GL10 gl) {
		long now = System.currentTimeMillis();
		long diff = now - zoom.startTime;
		double delta = Easing.ease(diff, 0.0F, zoom.delta, 300L);
		zoom.travelled = ((float) (zoom.travelled + Math.abs(delta)));
		if (owner.touchCenter != null) {
			StreetCamera.getInstance().zoomAt(gl, (float) delta, owner.touchCenter.x, owner.touchCenter.y);
		} else {
			StreetCamera.getInstance().zoom(gl, (float) delta);
		}
	}
}
