/*
 * A queued GL step that finishes the foothold, resets the camera, ends the scene transition and
 * posts message 2, which hides the progress bar.
 */
package com.tencent.street;

import javax.microedition.khronos.opengles.GL10;

final class FinishFootholdAction implements StreetGLRenderer.GlAction {
	final StreetGLRenderer owner;

	FinishFootholdAction(StreetGLRenderer owner) {
		this.owner = owner;
	}

	public final void apply(GL10 gl) {
		owner.foothold.finish(gl);
		StreetCamera.getInstance().resetCamera(gl);
		SceneManager.getInstance().endTransition();
		StreetViewLayout.postMessage(2);
	}
}
