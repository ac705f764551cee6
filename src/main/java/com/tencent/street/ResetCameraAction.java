/*
 * A queued GL step that resets the camera on the GL thread; StreetGLRenderer queues it from start.
 */
package com.tencent.street;

import javax.microedition.khronos.opengles.GL10;

final class ResetCameraAction implements StreetGLRenderer.GlAction {
	final StreetGLRenderer owner;

	ResetCameraAction(StreetGLRenderer owner) {
		this.owner = owner;
	}

	public final void apply(GL10 gl) {
		StreetCamera.getInstance().resetCamera(gl);
	}
}
