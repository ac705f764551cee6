/*
 * Keeps the data it was given and one generated texture name. draw binds that name only after
 * apply has run, so apply must be called on the GL thread before drawing has any effect.
 */
package com.tencent.street;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the panorama's GL drawing, which a GL renderer would do: apply() takes the
 * picture on the GL thread and names a texture for it, draw() binds that texture. No geometry is
 * drawn.
 */
class SceneObject {

	private SceneObjectData data;
	private final int[] texture = new int[1];

	void apply(GL10 gl, SceneObjectData data) {
		this.data = data;
		gl.glGenTextures(1, texture, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
	}

	void draw(GL10 gl) {
		if (data != null) {
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
		}
	}

	SceneObjectData getData() {
		return data;
	}
}
