/*
 * Drives the walk frame by frame. start records heading, distance, pitch and the start time. Each
 * draw call rotates and moves the GL matrix along that heading and posts event 20 to ask for
 * another frame, until DURATION has passed and event 2 is posted once. reset and finish stop the
 * walk without posting.
 */
package com.tencent.street;

import javax.microedition.khronos.opengles.GL10;

/**
 * The walk from one panorama to the next: it runs for DURATION after start() and then posts
 * event 2. Its GL drawing is a stand-in: each frame turns the view toward the walk's heading and
 * asks for the next frame; no geometry is drawn.
 */
final class Foothold {

	static final long DURATION = 400L;

	/**
	 * -1 means idle, and draw does nothing then.
	 */
	private long startTime = -1;
	private float heading, distance, pitch;

	void reset() {
		startTime = -1;
	}

	void start(float heading, float distance, float pitch) {
		this.heading = heading;
		this.distance = distance;
		this.pitch = pitch;
		startTime = System.currentTimeMillis();
	}

	void draw(GL10 gl) {
		if (startTime < 0) {
			return;
		}
		long elapsed = System.currentTimeMillis() - startTime;
		gl.glRotatef(heading, 0f, 1f, 0f);
		// For distance 10, the z translation is -5 after 200 of 400 ms, and -10 at or past 400 ms.
		gl.glTranslatef(0f, pitch / 90f, -distance * Math.min(elapsed, DURATION) / DURATION);
		if (elapsed >= DURATION) {
			startTime = -1;
			EventCenter.getInstance().post(2);
		} else {
			EventCenter.getInstance().post(20);
		}
	}

	void finish(GL10 gl) {
		startTime = -1;
	}
}
