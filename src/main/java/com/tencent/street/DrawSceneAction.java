/*
 * A queued GL step that applies one scene object with its data on the GL thread; StreetGLRenderer
 * queues it on event 13.
 */
package com.tencent.street;

import javax.microedition.khronos.opengles.GL10;

final class DrawSceneAction implements StreetGLRenderer.GlAction {
	final StreetGLRenderer owner;
	private final SceneObject scene;
	private final SceneObjectData data;

	DrawSceneAction(StreetGLRenderer owner, SceneObject scene, SceneObjectData data) {
		this.owner = owner;
		this.scene = scene;
		this.data = data;
	}

	public final void apply(GL10 gl) {
		scene.apply(gl, data);
	}
}
