/*
 * A shared camera state, read by the renderer and changed by touch handling. The angles and field
 * of view are volatile because gestures and the GL thread both use them. A change to fov takes
 * effect by reloading the projection matrix, which needs a GL10 and so must run on the GL thread.
 * setPerspective must run first so that aspect, near and far are set.
 */
package com.tencent.street;

import javax.microedition.khronos.opengles.GL10;

import android.opengl.GLU;

/**
 * The viewer's camera inside the panorama: heading (yaw, wrapped to [0, 360)), pitch (held within
 * +-85 degrees) and vertical field of view (between MIN_FOV and MAX_FOV). A positive zoom widens
 * the view; the camera starts, and resets to, the widest view looking north.
 */
final class StreetCamera {

	static final float MIN_FOV = 30f;
	static final float MAX_FOV = 90f;
	static final float ZOOM_STEP = 30f;
	static final float MAX_PITCH = 85f;

	private static StreetCamera instance;

	private volatile float yaw, pitch, fov = MAX_FOV;
	private float density = 1f, aspect = 1f, near = 1f, far = 1500f;
	/**
	 * Holds 320x480 until setViewport runs, and headingAt and zoomAt divide by its height entry.
	 */
	private int[] viewport = { 0, 0, 320, 480 };

	static synchronized StreetCamera getInstance() {
		if (instance == null) {
			instance = new StreetCamera();
		}
		return instance;
	}

	void release() {
		synchronized (StreetCamera.class) {
			instance = null;
		}
	}

	void setDensity(float density) {
		this.density = density;
	}

	void setViewport(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		// Height is stored as at least 1, so headingAt and zoomAt never divide by zero, while GL
		// still gets the real height.
		viewport = new int[] { 0, 0, width, Math.max(height, 1) };
	}

	void setPerspective(GL10 gl, float aspect, float near, float far) {
		this.aspect = aspect;
		this.near = near;
		this.far = far;
		// Multiplies onto the current matrix without resetting it, unlike loadProjection.
		GLU.gluPerspective(gl, fov, aspect, near, far);
	}

	private void loadProjection(GL10 gl) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluPerspective(gl, fov, aspect, near, far);
		// Leaves GL in model-view mode, so later transforms go to the model-view matrix.
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}

	float getYaw() {
		return yaw;
	}

	float getPitch() {
		return pitch;
	}

	void resetModelView(GL10 gl) {
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	void rotate(GL10 gl, float angle, float ax, float ay) {
		gl.glRotatef(angle, ax, ay, 0f);
	}

	void applyModelView(GL10 gl) {
		gl.glScalef(1f, 1f, 1f);
	}

	float getFieldOfView() {
		return fov;
	}

	float getZoomInStep() {
		// Negative, so zoom narrows the view; at fov 40 the step is -10, and at fov 30 it is 0.
		return fov > MIN_FOV ? -Math.min(ZOOM_STEP, fov - MIN_FOV) : 0f;
	}

	float getZoomOutStep() {
		return fov < MAX_FOV ? Math.min(ZOOM_STEP, MAX_FOV - fov) : 0f;
	}

	float getZoomRange() {
		return MAX_FOV - MIN_FOV;
	}

	boolean isZoomedIn() {
		return fov < MAX_FOV;
	}

	int[] getViewport() {
		return viewport;
	}

	void addPitch(float degrees) {
		// Clamped, so at pitch 80 adding 10 gives 85.
		pitch = Math.max(-MAX_PITCH, Math.min(MAX_PITCH, pitch + degrees));
	}

	void addYaw(float degrees) {
		// The double remainder brings negative values into range: yaw 10 plus -30 is -20, -20 %
		// 360 is -20, adding 360 gives 340, and 340 % 360 is 340.
		yaw = ((yaw + degrees) % 360f + 360f) % 360f;
	}

	void zoom(GL10 gl, float delta) {
		fov = Math.max(MIN_FOV, Math.min(MAX_FOV, fov + delta));
		loadProjection(gl);
	}

	/** Zooms keeping the direction under screen point (x, y) where it is. */
	void zoomAt(GL10 gl, float delta, float x, float y) {
		// Offsets from the screen centre, both divided by the height; a point 120 px right of
		// centre on a view 480 px high gives dx 0.25.
		float dx = (x - viewport[2] / 2f) / viewport[3], dy = (y - viewport[3] / 2f) / viewport[3];
		float before = fov;
		zoom(gl, delta);
		// Uses the fov actually applied after clamping, so a clamped zoom turns less; going from
		// 90 to 60 with dx 0.25 adds 7.5 degrees of yaw.
		addYaw(dx * (before - fov));
		addPitch(dy * (before - fov));
	}

	/** The heading of the direction shown at screen column x. */
	float headingAt(float x) {
		// With yaw 0 and fov 90 on a 320x480 view, x=320 gives 160/480*90 = 30 degrees.
		float heading = yaw + (x - viewport[2] / 2f) / viewport[3] * fov;
		return (heading % 360f + 360f) % 360f;
	}

	void resetCamera(GL10 gl) {
		yaw = 0f;
		pitch = 0f;
		fov = MAX_FOV;
		// Reloads the projection so the restored widest view shows at once.
		loadProjection(gl);
	}
}
