/*
 * A queued GL step that applies one fixed zoom change from a pinch, around the touch center if one
 * is set and as a plain zoom otherwise.
 */
package com.tencent.street;

import javax.microedition.khronos.opengles.GL10;

final class ZoomAction implements StreetGLRenderer.GlAction {
	final StreetGLRenderer owner;
	private final float zoomDelta;

	ZoomAction(StreetGLRenderer owner, float delta) {
		this.owner = owner;
		this.zoomDelta = delta;
	}

	public final void apply(GL10 gl) {
		if (owner.touchCenter != null) {
			StreetCamera.getInstance().zoomAt(gl, zoomDelta, owner.touchCenter.x, owner.touchCenter.y);
		} else {
			StreetCamera.getInstance()
					.zoom(gl, zoomDelta);
		}
	}
}
