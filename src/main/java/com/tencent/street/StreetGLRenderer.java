/*
 * Drives the OpenGL street view: it sets up GL state, turns touches and event-bus events into
 * camera moves, and draws each frame. Work that needs the GL context is queued as GlAction objects
 * from any thread and runs in order at the start of the next onDrawFrame. Animations advance one
 * frame at a time: each frame ends by posting event 6, whose handler re-queues the zoom or fling
 * step and asks for another render until the animation finishes. Render requests go out as event
 * 20, and StreetViewLayout turns them into requestRender calls. start subscribes to events and
 * stop unsubscribes.
 */
package com.tencent.street;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.nio.IntBuffer;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class StreetGLRenderer implements GLSurfaceView.Renderer, View.OnKeyListener,
		View.OnTouchListener, MultiTouchDetector.Listener, EventCenter.Listener {
	/**
	 * The zoom in progress, or null. While it is non-null, startZoom ignores new requests and
	 * event 6 keeps re-queueing its step; guarded by motionLock.
	 */
	private ZoomAnimation zoomAnimation;
	/**
	 * The fling in progress, or null. onTouch resets and drops it, and event 6 drops it once 500
	 * ms have passed; guarded by motionLock.
	 */
	private FlingInertia inertia;
	/**
	 * Set by event 1 when a foothold walk starts and cleared by resetState. While it is true,
	 * frames draw the foothold instead of the scene and onTouch ignores input.
	 */
	private boolean sceneReady;
	/**
	 * Set by event 4, but only while sceneReady is true.
	 */
	private boolean footholdReady;
	/**
	 * Set by event 2; resetState runs once this and footholdReady are both set, whichever event
	 * arrives second.
	 */
	private boolean gestureActive;
	private RenderHook pendingHook;
	/**
	 * GL steps queued from any thread; onDrawFrame runs them and clears the list while holding the
	 * same lock.
	 */
	private LinkedList<GlAction> actions = new LinkedList<GlAction>();
	Foothold foothold = new Foothold();
	/**
	 * Lock for the three state flags handled in events 2 and 4.
	 */
	private byte[] stateLock = new byte[1];
	/**
	 * Lock for zoomAnimation and inertia.
	 */
	private byte[] motionLock = new byte[1];
	private GestureDetector gestureDetector = new GestureDetector(
			new GestureListener());
	private MultiTouchDetector touchHandler = new MultiTouchDetector(this);
	/**
	 * Point in view coordinates that zoom steps center on; null means a plain zoom. A double tap
	 * or the two-finger callback sets it, and it is cleared when an animated zoom ends or through
	 * clearTouchCenter.
	 */
	PointF touchCenter;
	private float initialYaw;
	private float initialPitch;

	/**
	 * Subscribes to events 1, 2, 4, 8, 13 and 6, and queues a camera reset for the next frame. If
	 * a foothold walk is still flagged as running, it is ended.
	 */
	public final void start() {
		EventCenter eventCenter = EventCenter.getInstance();
		eventCenter.register(1, this);
		eventCenter.register(2, this);
		eventCenter.register(4, this);
		eventCenter.register(8, this);
		eventCenter.register(13, this);
		eventCenter.register(6, this);

		enqueueAction(new ResetCameraAction(this));
		if (this.sceneReady) {
			resetState();
		}
	}

	/**
	 * Unsubscribes from the six events that start registered; steps already queued remain in the
	 * list.
	 */
	public final void stop() {
		EventCenter eventCenter = EventCenter.getInstance();
		eventCenter.unregister(1, this);
		eventCenter.unregister(2, this);
		eventCenter.unregister(4, this);
		eventCenter.unregister(8, this);
		eventCenter.unregister(6, this);
		eventCenter.unregister(13, this);
	}

	private void enqueueAction(GlAction glAction) {
		synchronized (this.actions) {
			this.actions.add(glAction);
			return;
		}
	}

	/**
	 * While a zoom is running, further requests are ignored. Each frame moves by an eased share of
	 * delta, which is step/10, until the summed moves reach |step|. For example, step = -2 gives
	 * delta -0.2 and limit 2.
	 */
	private void startZoom(float step) {
		synchronized (this.motionLock) {
			if (this.zoomAnimation == null) {
				this.zoomAnimation = new ZoomAnimation();
				this.zoomAnimation.startTime = System.currentTimeMillis();
				this.zoomAnimation.delta = (step / 10.0F);
				this.zoomAnimation.travelled = 0.0F;
				this.zoomAnimation.limit = Math.abs(step);
				enqueueAction(createZoomAction(this.zoomAnimation));
			}
		}
	}

	/**
	 * Goes through event 20 instead of the view: StreetViewLayout answers with message 4, and its
	 * render timer turns that into one requestRender.
	 */
	private static void requestRender() {
		EventCenter.getInstance().post(20);
	}

	private static void clearScreen(GL10 gl) {
		gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
	}

	/**
	 * Runs on the GL thread when the surface is created. It sets up alpha blending, a
	 * less-or-equal depth test, smooth shading and line smoothing, then lets SceneManager set up
	 * its GL resources.
	 */
	public final void onSurfaceCreated(GL10 gl,
			EGLConfig config) {
		clearScreen(gl);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glClearDepthf(1.0F);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		gl.glEnable(GL10.GL_LINE_SMOOTH);
		gl.glHint(GL10.GL_LINE_SMOOTH_HINT, GL10.GL_NICEST);
		SceneManager.getInstance().initGL(gl);
	}

	/**
	 * Rebuilds the projection for the new size with aspect width/height and depth range 1 to 1500;
	 * for example, 1080 by 1920 gives an aspect of 0.5625. It then resets the foothold and asks
	 * for a render.
	 */
	public final void onSurfaceChanged(GL10 gl, int width,
			int height) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		StreetCamera.getInstance().setViewport(gl, width, height);
		StreetCamera.getInstance()
				.setPerspective(gl, (float) width / height, 1.0F, 1500.0F);
		this.foothold.reset();
		EventCenter.getInstance()
				.post(20);
	}

	/**
	 * Runs the queued GL steps first so that camera changes from other threads take effect in this
	 * frame. It then clears the buffers, enables back-face culling, applies the camera pitch and
	 * yaw to the modelview, and updates the scene before drawing.
	 */
	public final void onDrawFrame(GL10 gl) {
		synchronized (this.actions) {
			for (int i = 0; i < this.actions.size(); i++) {
				this.actions.get(i)
						.apply(gl);
			}
			// The list is cleared inside the lock, so a step queued from another thread during the
			// loop waits for the lock and runs in the next frame.
			this.actions.clear();
		}

		gl.glMatrixMode(GL10.GL_MODELVIEW);

		gl.glClear(GL10.GL_DEPTH_BUFFER_BIT | GL10.GL_COLOR_BUFFER_BIT);
		clearScreen(gl);
		gl.glFrontFace(GL10.GL_CCW);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glCullFace(GL10.GL_BACK);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		float yaw = StreetCamera.getInstance().getYaw();
		float pitch = StreetCamera.getInstance().getPitch();
		if (this.initialYaw == 0.0F) {
			this.initialYaw = yaw;
		}
		if (this.initialPitch == 0.0F) {
			this.initialPitch = pitch;
		}
		StreetCamera.getInstance().resetModelView(gl);
		StreetCamera.getInstance().rotate(gl, pitch, 1.0F, 0.0F);
		StreetCamera.getInstance().rotate(gl, yaw, 0.0F, 1.0F);
		StreetCamera.getInstance().applyModelView(gl);

		SceneManager.getInstance().update(gl);
		if (this.pendingHook != null) {
			captureFrame(gl);
			this.pendingHook = null;
		}
		if (this.sceneReady) {
			this.foothold.draw(gl);
		} else {
			SceneManager.getInstance().draw(gl);
		}
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL10.GL_CULL_FACE);
		// Event 6 returns to onEvent, which queues the next unfinished zoom or fling step and
		// requests another frame; with no animation running, no further frame is requested.
		EventCenter.getInstance().post(6);
	}

	/**
	 * Ends a foothold walk: it clears all three flags, queues FinishFootholdAction for the next
	 * frame and asks for that frame.
	 */
	private void resetState() {
		this.footholdReady = false;
		this.gestureActive = false;
		this.sceneReady = false;
		enqueueAction(new FinishFootholdAction(this));
		requestRender();
	}

	public final boolean onKey(View view, int keyCode,
			KeyEvent event) {
		return false;
	}

	/**
	 * SceneManager sees the event first, then the multitouch detector, then the gesture detector,
	 * and each runs only if the one before did not handle it. Any touch first stops a running
	 * fling, and a render is requested in every case.
	 */
	public final boolean onTouch(View view,
			MotionEvent event) {
		// During a foothold walk touches are not handled, so the camera cannot be moved.
		if (this.sceneReady) {
			return false;
		}

		synchronized (this.motionLock) {
			if (this.inertia != null) {
				// With both deltas at -1, a FlingAction that is already queued moves nothing when
				// it runs.
				this.inertia.reset();
				this.inertia = null;
			}
		}

		boolean handled = SceneManager.getInstance()
				.onTouch(event);
		if (!handled) {
			handled = this.touchHandler.onTouchEvent(event);
		}
		if (!handled) {
			handled = this.gestureDetector.onTouchEvent(event);
		}

		requestRender();
		return handled;
	}

	/**
	 * Turns a scaled fling into inertia on one axis. Each component is multiplied by the field of
	 * view and only the larger one is kept. Example: scaledX 0.025 and scaledY 0.005 at field of
	 * view 60 give 1.5 and 0.3, so deltaY becomes -1. Equal magnitudes keep both axes. A new fling
	 * is ignored while one is running.
	 */
	public final void startFling(float scaledX, float scaledY) {
		synchronized (this.motionLock) {
			if (this.inertia != null) {
				return;
			}

			float fieldOfView = StreetCamera.getInstance().getFieldOfView();
			float deltaX = scaledX * fieldOfView;
			float deltaY = scaledY * fieldOfView;

			// -1 marks an axis that takes no part in the fling
			if (Math.abs(deltaX) > Math.abs(deltaY)) {
				deltaY = -1.0F;
			} else if (Math.abs(deltaY) > Math.abs(deltaX)) {
				deltaX = -1.0F;
			}

			this.inertia = new FlingInertia();
			this.inertia.startTime = System.currentTimeMillis();
			this.inertia.deltaX = deltaX;
			this.inertia.deltaY = deltaY;

			enqueueAction(createInertiaAction(inertia));
		}
	}

	/**
	 * Midpoint of the two fingers; for example, (100, 200) and (300, 400) give (200, 300).
	 */
	@Override
	public final void updateTouchCenter(float x1, float y1,
			float x2, float y2) {
		this.touchCenter = new PointF((x1 + x2) / 2.0F,
				(y1 + y2) / 2.0F);
	}

	@Override
	public final void clearTouchCenter() {
		this.touchCenter = null;
	}

	/**
	 * A zero step from the camera starts nothing; any other step is animated by startZoom.
	 */
	public final void zoomIn() {
		float step = StreetCamera.getInstance().getZoomInStep();
		if (step != 0.0F) {
			startZoom(step);
		}
	}

	public final void zoomOut() {
		float step = StreetCamera.getInstance().getZoomOutStep();
		if (step != 0.0F) {
			startZoom(step);
		}
	}

	/**
	 * Pinch zoom is applied at once rather than animated. The amount is negated and scaled by
	 * zoomRange/720; for example, amount 72 with zoom range 60 gives -72 * 60 / 720 = -6.
	 */
	@Override
	public final boolean onScale(double amount) {
		float zoom = (float) (-amount
				* (StreetCamera.getInstance().getZoomRange() / 720.0F));
		enqueueAction(new ZoomAction(this, zoom));
		return true;
	}

	/**
	 * Event 1 starts a foothold walk and events 2 and 4 jointly end it. Event 8 zooms out, event 6
	 * advances animations after each frame, and event 13 queues a scene object for drawing.
	 */
	@Override
	public final void onEvent(int eventId, Object payload) {
		switch (eventId) {
		case 1:
			// The payload must be a float array with at least two values, which are passed to the
			// foothold together with the current pitch.
			float[] walk = (float[]) payload;
			SceneManager.getInstance().beginTransition();
			this.foothold.start(walk[0], walk[1], StreetCamera.getInstance().getPitch());
			this.sceneReady = true;
			requestRender();
			break;
		case 2:
			// If event 4 has already arrived during this walk, the walk ends now; otherwise the
			// progress bar is shown until event 4 comes.
			synchronized (this.stateLock) {
				this.gestureActive = true;
				if (this.footholdReady) {
					resetState();
				} else if (this.gestureActive && !this.footholdReady) {
					StreetViewLayout.postMessage(1);
				}
			}
			break;
		case 8:
			zoomOut();
			break;
		case 4:
			// Hides the progress bar and posts message 17, which makes the layout's listener
			// report the view as loaded; this happens before the walk state is checked.
			StreetViewLayout.postMessage(2);
			StreetViewLayout.postMessage(17);
			// Event 4 counts only during a walk. If event 2 has already arrived, the walk ends
			// now; otherwise it ends when event 2 comes.
			synchronized (this.stateLock) {
				if (this.sceneReady) {
					this.footholdReady = true;
					if (this.gestureActive) {
						resetState();
					}
				}
			}
			requestRender();
			break;
		case 6:
			// Runs once per drawn frame. A zoom stops when its summed steps reach the limit, which
			// also clears the touch center. A fling stops 500 ms after it began. Until then, each
			// queues its next step and requests another render.
			synchronized (this.motionLock) {
				if (this.zoomAnimation != null) {
					if (this.zoomAnimation.travelled >= this.zoomAnimation.limit) {
						this.zoomAnimation = null;
						this.touchCenter = null;
					} else {
						enqueueAction(createZoomAction(zoomAnimation));
						requestRender();
					}
				}
				if (inertia != null) {
					if (System.currentTimeMillis() - inertia.startTime > 500L) {
						inertia = null;
					} else {
						enqueueAction(createInertiaAction(inertia));
						requestRender();
					}
				}
			}
			break;
		case 13:
			// The payload must be an Object array holding a SceneObject followed by its
			// SceneObjectData.
			Object[] parts = (Object[]) payload;
			SceneObject sceneObject = (SceneObject) parts[0];
			SceneObjectData sceneData = (SceneObjectData) parts[1];
			enqueueAction(new DrawSceneAction(this, sceneObject, sceneData));
			requestRender();
			break;
		default:
			break;
		}
	}

	private GlAction createInertiaAction(FlingInertia flingInertia) {
		return new FlingAction(this, flingInertia);
	}

	private GlAction createZoomAction(ZoomAnimation animation) {
		return new ScaleAnimationAction(this, animation);
	}

	/**
	 * Reads the viewport back from GL into a Bitmap, or returns null if creating the bitmap throws
	 * or runs out of memory. Rows are written in reverse order, bytes 0 and 2 of each pixel are
	 * swapped, and the RGB_565 output drops alpha.
	 */
	private static Bitmap captureFrame(GL10 gl) {
		int width = StreetCamera.getInstance().getViewport()[2];
		int height = StreetCamera.getInstance().getViewport()[3];
		int[] source = new int[width * height];
		int[] target = new int[width * height];
		IntBuffer buffer = IntBuffer.wrap(source);
		buffer.position(0);
		gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA,
				GL10.GL_UNSIGNED_BYTE, buffer);
		// flip rows vertically and swap the red and blue channels
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				int pixel = source[row * width + col];
				// Example: 0x11223344 keeps 0x11003300, moves 0x44 up to 0x440000 and 0x22 down to
				// 0x22, giving 0x11443322.
				target[(height - row - 1) * width + col] = (pixel & 0xff00ff00)
						| ((pixel << 16) & 0xff0000) | ((pixel >> 16) & 0xff);
			}
		}
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createBitmap(target, width, height,
					Bitmap.Config.RGB_565);
		} catch (Exception | OutOfMemoryError e) {
		}
		return bitmap;
	}

	/**
	 * Field of view divided by viewport height in pixels, used to turn pixel distances and
	 * velocities into yaw and pitch changes; for example, 60 over 1200 gives 0.05.
	 */
	private static float getScaleFactor() {
		return StreetCamera.getInstance().getFieldOfView()
				/ StreetCamera.getInstance().getViewport()[3];
	}

	private final class GestureListener extends
			GestureDetector.SimpleOnGestureListener {
		private GestureListener() {
		}

		public final boolean onDown(MotionEvent e) {
			return true;
		}

		/**
		 * The tap point becomes the zoom center and the camera state picks the zoom direction;
		 * event 6 clears the center when that zoom ends.
		 */
		public final boolean onDoubleTap(MotionEvent e) {
			float x = e.getX();
			float y = e.getY();
			touchCenter = new PointF(x, y);
			if (StreetCamera.getInstance().isZoomedIn()) {
				zoomOut();
			} else {
				zoomIn();
			}
			return false;
		}

		/**
		 * Velocity is divided by 5000 and multiplied by the scale factor. Example: velocityX 2500
		 * at scale 0.05 gives 0.025, which startFling turns into a yaw delta of 1.5 at field of
		 * view 60.
		 */
		public final boolean onFling(MotionEvent e1,
				MotionEvent e2, float velocityX,
				float velocityY) {
			float scale = StreetGLRenderer.getScaleFactor();

			float scaledX = velocityX / 5000.0F * scale;
			float scaledY = velocityY / 5000.0F * scale;

			startFling(scaledX, scaledY);
			return true;
		}

		/**
		 * Scrolls rotate the camera directly, with y driving pitch and x driving yaw. If either
		 * event is null, nothing moves and false is returned.
		 */
		public final boolean onScroll(MotionEvent e1,
				MotionEvent e2, float distanceX,
				float distanceY) {
			boolean flag = false;
			if ((e1 != null) && (e2 != null)) {
				float dx = Math.abs(e2.getX()
						- e1.getX());
				float dy = Math.abs(e2.getY()
						- e1.getY());

				PointF distance = new PointF(distanceX, distanceY);
				// When one axis has moved more than five times as far as the other since the start
				// of the drag, the smaller axis is dropped. Example: dx 100 and dy 10 give a ratio
				// of 10, so the vertical part is zeroed.
				if ((dy > 0.0F) && (dx / dy > 5.0F)) {
					distance.y = 0.0F;
				} else if ((dx > 0.0F) && (dy / dx > 5.0F)) {
					distance.x = 0.0F;
				}

				float scale = StreetGLRenderer.getScaleFactor();

				float pitchDelta = distance.y * scale;
				float yawDelta = distance.x * scale;

				// Moves of 0.1 or less are discarded; for example, 1.5 px at scale 0.05 gives
				// 0.075, so yaw does not change.
				if (Math.abs(yawDelta) <= 0.1F){
					yawDelta = 0.0F;
				}
				if (Math.abs(pitchDelta) <= 0.1F) {
					pitchDelta = 0.0F;
				}
				StreetCamera.getInstance().addPitch(pitchDelta);
				StreetCamera.getInstance().addYaw(yawDelta);
				flag = true;
			}

			return flag;
		}

		/**
		 * A tap that SceneManager does not consume is broadcast as event 19.
		 */
		public final boolean onSingleTapConfirmed(MotionEvent e) {
			float x = e.getX();
			float y = e.getY();

			if (!SceneManager.getInstance().onTap(x,
					y)) {
			EventCenter.getInstance().post(19);
			}
			return true;
		}
	}

	/**
	 * State of one animated zoom: the start time, the per-frame step fed to easing, the summed
	 * absolute movement so far, and the total it must reach.
	 */
	final class ZoomAnimation {
		long startTime;
		float travelled;
		float delta;
		private float limit;
	}

	final class FlingInertia {
		long startTime;
		float deltaX;
		float deltaY;

		/**
		 * A value of -1 on both axes makes FlingAction skip the fling.
		 */
		final void reset() {
			this.deltaX = -1.0F;
			this.deltaY = -1.0F;
		}
	}

	public interface RenderHook {
	}

	/**
	 * One GL step, run on the GL thread at the start of onDrawFrame in the order it was queued.
	 */
	interface GlAction {

		void apply(GL10 gl);
	}

}
