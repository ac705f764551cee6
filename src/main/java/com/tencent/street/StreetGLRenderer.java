package com.tencent.street;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the panorama and turns gestures into camera moves. Other threads queue GlAction objects,
 * and these run on the GL thread at the start of the next frame.
 */
public final class StreetGLRenderer implements GLSurfaceView.Renderer, View.OnKeyListener,
		View.OnTouchListener, MultiTouchDetector.Listener, EventCenter.Listener {
	private ZoomAnimation zoomAnimation;
	private FlingInertia inertia;
	private boolean sceneReady;
	private boolean footholdReady;
	private boolean gestureActive;
	private RenderHook pendingHook;
	private LinkedList<GlAction> actions = new LinkedList<GlAction>();
	Foothold foothold = new Foothold();
	/**
	 * stateLock guards the footholdReady and gestureActive transitions. motionLock guards
	 * zoomAnimation and inertia.
	 */
	private byte[] stateLock = new byte[1];
	private byte[] motionLock = new byte[1];
	private GestureDetector gestureDetector = new GestureDetector(
			new GestureListener());
	private MultiTouchDetector touchHandler = new MultiTouchDetector(this);
	PointF touchCenter;
	private float lastScale;
	private float lastRotation;

	public final void start() {
		EventCenter eventCenter = EventCenter.getInstance();
		eventCenter.register(1, this);
		eventCenter.register(2, this);
		eventCenter.register(4, this);
		eventCenter.register(8, this);
		eventCenter.register(13, this);
		EventCenter.getInstance().register(6, this);

		// Queued, so the camera reset runs on the GL thread in the next frame.
		enqueueAction(new ResetCameraAction(this));
		if (this.sceneReady) {
			resetState();
		}
	}

	public final void stop() {
		EventCenter eventCenter = EventCenter.getInstance();
		eventCenter.unregister(1, this);
		eventCenter.unregister(2, this);
		eventCenter.unregister(4, this);
		eventCenter.unregister(8, this);
		EventCenter.getInstance().unregister(6, this);
		EventCenter.getInstance().unregister(13, this);
	}

	private void enqueueAction(GlAction glAction) {
		synchronized (this.actions) {
			this.actions.add(glAction);
			return;
		}
	}

	/**
	 * While a zoom is running, further requests are ignored. Each frame moves by an eased share of
	 * delta, which is f/10, until the summed moves reach |f|. For example, f = -2 gives delta -0.2
	 * and limit 2.
	 */
	private void startZoom(float f) {
		synchronized (this.motionLock) {
			if (this.zoomAnimation == null) {
				this.zoomAnimation = new ZoomAnimation();
				this.zoomAnimation.startTime = System.currentTimeMillis();
				this.zoomAnimation.delta = (f / 10.0F);
				this.zoomAnimation.travelled = 0.0F;
				this.zoomAnimation.limit = Math.abs(f);
				enqueueAction(createZoomAction(this.zoomAnimation));
			}
		}
	}

	/**
	 * Goes through event 20, which the layout turns into a queued render request, so the GL view
	 * is never touched directly.
	 */
	private static void requestRender() {
		EventCenter.getInstance().post(20);
	}

	private static void clearScreen(GL10 arg1) {
		arg1.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
	}

	public final void onSurfaceCreated(GL10 paramGL10,
			EGLConfig paramEGLConfig) {
		clearScreen(paramGL10);
		paramGL10.glShadeModel(GL10.GL_SMOOTH);
		paramGL10.glClearDepthf(1.0F);
		paramGL10.glEnable(GL10.GL_DEPTH_TEST);
		paramGL10.glDepthFunc(GL10.GL_LEQUAL);
		paramGL10.glEnable(GL10.GL_BLEND);
		paramGL10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		paramGL10.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		paramGL10.glEnable(GL10.GL_LINE_SMOOTH);
		paramGL10.glHint(GL10.GL_LINE_SMOOTH_HINT, GL10.GL_NICEST);
		SceneManager.getInstance().initGL(paramGL10);
	}

	public final void onSurfaceChanged(GL10 paramGL10, int paramInt1,
			int paramInt2) {
		paramGL10.glMatrixMode(GL10.GL_PROJECTION);
		paramGL10.glLoadIdentity();
		StreetCamera.getInstance().setViewport(paramGL10, paramInt1, paramInt2);
		StreetCamera.getInstance()
				.setPerspective(paramGL10, (float) paramInt1 / paramInt2, 1.0F, 1500.0F);
		this.foothold.reset();
		EventCenter.getInstance()
				.post(20);
	}

	public final void onDrawFrame(GL10 paramGL10) {
		// Queued actions run first and under the lock, so each one runs once, in the frame after
		// it was queued.
		synchronized (this.actions) {
			for (int i = 0; i < this.actions.size(); i++) {
				this.actions.get(i)
						.apply(paramGL10);
			}
			this.actions.clear();
		}

		paramGL10.glMatrixMode(GL10.GL_MODELVIEW);

		paramGL10.glClear(GL10.GL_DEPTH_BUFFER_BIT | GL10.GL_COLOR_BUFFER_BIT);
		clearScreen(paramGL10);
		paramGL10.glFrontFace(GL10.GL_CCW);
		paramGL10.glEnable(GL10.GL_CULL_FACE);
		paramGL10.glCullFace(GL10.GL_BACK);
		paramGL10.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		float f1 = StreetCamera.getInstance().getYaw();
		float f2 = StreetCamera.getInstance().getPitch();
		if (this.lastScale == 0.0F) {
			this.lastScale = f1;
		}
		if (this.lastRotation == 0.0F) {
			this.lastRotation = f2;
		}
		StreetCamera.getInstance().resetModelView(paramGL10);
		// Pitch is applied before yaw. Reordering these changes the resulting view.
		StreetCamera.getInstance().rotate(paramGL10, f2, 1.0F, 0.0F);
		StreetCamera.getInstance().rotate(paramGL10, f1, 0.0F, 1.0F);
		StreetCamera.getInstance().applyModelView(paramGL10);

		SceneManager.getInstance().update(paramGL10);
		if (this.pendingHook != null) {
			captureFrame(paramGL10);
			this.pendingHook = null;
		}
		// While a foothold transition runs, the foothold is drawn instead of the scene.
		if (this.sceneReady) {
			this.foothold.draw(paramGL10);
		} else {
			SceneManager.getInstance().draw(paramGL10);
		}
		paramGL10.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		paramGL10.glDisable(GL10.GL_CULL_FACE);
		// Event 6 after every frame advances any running zoom or fling by queuing its next step.
		EventCenter.getInstance().post(6);
	}

	/**
	 * Clears all transition flags and queues the foothold finish for the GL thread.
	 */
	private void resetState() {
		this.footholdReady = false;
		this.gestureActive = false;
		this.sceneReady = false;
		enqueueAction(new FinishFootholdAction(this));
		requestRender();
	}

	public final boolean onKey(View paramView, int paramInt,
			KeyEvent paramKeyEvent) {
		return false;
	}

	public final boolean onTouch(View paramView,
			MotionEvent paramMotionEvent) {
		// Touches are ignored during a foothold transition.
		if (this.sceneReady) {
			return false;
		}

		// Any touch stops a running fling.
		synchronized (this.motionLock) {
			if (this.inertia != null) {
				this.inertia.reset();
				this.inertia = null;
			}
		}

		// The scene gets the touch first, then multi-touch, then single-touch gestures. The first
		// one to consume it ends the chain.
		boolean bool = SceneManager.getInstance()
				.onTouch(paramMotionEvent);
		if (!bool) {
			bool = this.touchHandler.onTouchEvent(paramMotionEvent);
		}
		if (!bool) {
			bool = this.gestureDetector.onTouchEvent(paramMotionEvent);
		}

		requestRender();
		return bool;
	}

	/**
	 * A new fling is ignored while one is running. Velocities are scaled by the current field of
	 * view before the axis check below.
	 */
	public final void startFling(float paramFloat1, float paramFloat2) {
		synchronized (this.motionLock) {
			if (this.inertia != null) {
				return;
			}

			float f1 = StreetCamera.getInstance().getFieldOfView();
			float f2 = paramFloat1 * f1;
			float f3 = paramFloat2 * f1;

			// -1 marks an axis that takes no part in the fling
			if (Math.abs(f2) > Math.abs(f3)) {
				f3 = -1.0F;
			} else if (Math.abs(f3) > Math.abs(f2)) {
				f2 = -1.0F;
			}

			long l = System.currentTimeMillis();
			this.inertia = new FlingInertia();
			this.inertia.startTime = l;
			this.inertia.deltaX = f2;
			this.inertia.deltaY = f3;

			enqueueAction(createInertiaAction(inertia));
		}
	}

	@Override
	public final void updateTouchCenter(float paramFloat1, float paramFloat2,
			float paramFloat3, float paramFloat4) {
		// The midpoint of the two touch points becomes the zoom anchor.
		this.touchCenter = new PointF((paramFloat1 + paramFloat3) / 2.0F,
				(paramFloat2 + paramFloat4) / 2.0F);
	}

	@Override
	public final void clearTouchCenter() {
		this.touchCenter = null;
	}

	public final void zoomIn() {
		float f = StreetCamera.getInstance().getZoomInStep();
		// A zero step starts no animation.
		if (f != 0.0F) {
			startZoom(f);
		}
	}

	public final void zoomOut() {
		float f = StreetCamera.getInstance().getZoomOutStep();
		if (f != 0.0F) {
			startZoom(f);
		}
	}

	@Override
	public final boolean onScale(double paramDouble) {
		// An input of 720 maps to minus the whole zoom range; 360 gives minus half of it.
		float f = (float) (-paramDouble
				* (StreetCamera.getInstance().getZoomRange() / 720.0F));
		enqueueAction(new ZoomAction(this, f));
		return true;
	}

	@Override
	public final void onEvent(int paramInt, Object paramObject) {
		switch (paramInt) {
		case 1:
			// The payload is a float array whose first two values, together with the current
			// pitch, start the foothold.
			float[] arrayOfFloat = (float[]) paramObject;
			float f1 = arrayOfFloat[0];
			float f2 = arrayOfFloat[1];

			SceneManager.getInstance().beginTransition();
			this.foothold.start(f1, f2, StreetCamera.getInstance().getPitch());
			this.sceneReady = true;
			requestRender();
			break;
		case 2:
			// gestureActive is set first, so a foothold that is already ready is reset at once.
			// Otherwise the spinner shows until event 4 arrives.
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
		// Hides the spinner and reports the view as loaded. A running transition becomes ready,
		// and it is reset at once if event 2 already arrived.
		case 4:
			StreetViewLayout.postMessage(2);
			StreetViewLayout.postMessage(17);
			synchronized (this.stateLock) {
				if (this.sceneReady) {
					this.footholdReady = true;
					new StringBuilder().append("isFootholdReady:")
							.append(this.footholdReady);
					if (this.gestureActive) {
						resetState();
					}
				}
			}
			requestRender();
			break;
		case 6:
			// Runs after every frame. A zoom ends once travelled reaches its limit and a fling
			// after 500 ms; until then the next step is queued and another frame is requested.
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
					long l1 = System.currentTimeMillis();
					long l2 = inertia.startTime;
					if (l1 - l2 > 500L) {
						inertia = null;
					} else {
						enqueueAction(createInertiaAction(inertia));
						requestRender();
					}
				}
			}
			break;
		case 13:
			// The payload is an Object array holding the scene object and its data, which are
			// applied on the GL thread.
			Object[] arrayOfObject = (Object[]) paramObject;
			SceneObject sceneObject = (SceneObject) arrayOfObject[0];
			SceneObjectData sceneData = (SceneObjectData) arrayOfObject[1];
			enqueueAction(new DrawSceneAction(this, sceneObject, sceneData));
			requestRender();
			break;
		default:
			break;
		}
	}

	private GlAction createInertiaAction(FlingInertia aFlingInertia) {
		return new FlingAction(this, aFlingInertia);
	}

	private GlAction createZoomAction(ZoomAnimation aZoomAnimation) {
		return new ScaleAnimationAction(this, aZoomAnimation);
	}

	/**
	 * Reads the viewport into a bitmap and returns null if creation fails, including out of
	 * memory. A 1000x1000 viewport needs two 4 MB int arrays.
	 */
	private static Bitmap captureFrame(GL10 paramGL10) {
		int width = StreetCamera.getInstance().getViewport()[2];
		int height = StreetCamera.getInstance().getViewport()[3];
		int[] source = new int[width * height];
		int[] target = new int[width * height];
		IntBuffer buffer = IntBuffer.wrap(source);
		((Buffer) buffer).position(0);
		paramGL10.glReadPixels(0, 0, width, height, GL10.GL_RGBA,
				GL10.GL_UNSIGNED_BYTE, buffer);
		// flip rows vertically and swap the red and blue channels
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				int pixel = source[row * width + col];
				// Swaps the low and high colour bytes, so 0x11223344 becomes 0x11443322.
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
	 * Field of view per pixel of viewport height; 60 over 1200 gives 0.05. This turns pixel
	 * distances into camera units.
	 */
	private static float getScaleFactor() {
		return StreetCamera.getInstance().getFieldOfView()
				/ StreetCamera.getInstance().getViewport()[3];
	}

	private final class GestureListener extends
			GestureDetector.SimpleOnGestureListener {
		private GestureListener() {
		}

		/**
		 * Returning true on down lets the detector report the later scroll, fling and tap events.
		 */
		public final boolean onDown(MotionEvent paramMotionEvent) {
			return true;
		}

		public final boolean onDoubleTap(MotionEvent paramMotionEvent) {
			float f1 = paramMotionEvent.getX();
			float f2 = paramMotionEvent.getY();
			// The tapped point becomes the zoom anchor.
			touchCenter = new PointF(f1, f2);
			if (StreetCamera.getInstance().isZoomedIn()) {
				zoomOut();
			} else {
				zoomIn();
			}
			return false;
		}

		public final boolean onFling(MotionEvent paramMotionEvent1,
				MotionEvent paramMotionEvent2, float paramFloat1,
				float paramFloat2) {
			float f1 = StreetGLRenderer.getScaleFactor();

			// Velocity is in pixels per second, so 5000 px/s at a factor of 0.05 gives 0.05.
			float f2 = paramFloat1 / 5000.0F * f1;
			float f3 = paramFloat2 / 5000.0F * f1;

			startFling(f2, f3);
			return true;
		}

		public final boolean onScroll(MotionEvent paramMotionEvent1,
				MotionEvent paramMotionEvent2, float paramFloat1,
				float paramFloat2) {
			boolean flag = false;
			if ((paramMotionEvent1 != null) && (paramMotionEvent2 != null)) {
				float f1 = Math.abs(paramMotionEvent2.getX()
						- paramMotionEvent1.getX());
				float f2 = Math.abs(paramMotionEvent2.getY()
						- paramMotionEvent1.getY());

				PointF localPointF = new PointF(paramFloat1, paramFloat2);
				// A drag more than five times wider than tall keeps only the horizontal part, and
				// the reverse keeps only the vertical part. For example, dx 100 and dy 10 drops
				// the vertical part.
				if ((f2 > 0.0F) && (f1 / f2 > 5.0F)) {
					localPointF.y = 0.0F;
				} else if ((f1 > 0.0F) && (f2 / f1 > 5.0F)) {
					localPointF.x = 0.0F;
				}

				float f3 = StreetGLRenderer.getScaleFactor();

				float f4 = localPointF.y * f3;
				float f5 = localPointF.x * f3;

				// Moves of at most 0.1 after scaling are dropped.
				if (Math.abs(f5) <= 0.1F){
					f5 = 0.0F;
				}
				if (Math.abs(f4) <= 0.1F) {
					f4 = 0.0F;
				}
				StreetCamera.getInstance().addPitch(f4);
				StreetCamera.getInstance().addYaw(f5);
				flag = true;
			}

			return flag;
		}

		public final boolean onSingleTapConfirmed(MotionEvent paramMotionEvent) {
			float f1 = paramMotionEvent.getX();
			float f2 = paramMotionEvent.getY();

			// A tap the scene does not handle is posted as event 19.
			if (!SceneManager.getInstance().onTap(f1,
					f2)) {
			EventCenter.getInstance().post(19);
			}
			return true;
		}
	}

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
		 * Setting both axes to -1 makes any FlingAction still queued move nothing.
		 */
		final void reset() {
			this.deltaX = -1.0F;
			this.deltaY = -1.0F;
		}
	}

	public static abstract interface RenderHook {
	}

	interface GlAction {

		void apply(GL10 gl);
	}

}
