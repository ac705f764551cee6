/*
 * Hosts the street view: a full-size GL surface with a progress bar centered over it and a logo at
 * the bottom left. Any thread requests a render by posting event 20; the layout answers with
 * message 4, the UI handler queues it, and a 16 ms timer task turns the queue into one
 * requestRender, because the surface draws only when dirty. After a network or data error the
 * payload is queued, and a 10 s timer task retries loading the street picture. Setup runs on each
 * changed layout and teardown on detach.
 */
package com.tencent.street;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.street.overlay.OverlayRequest;

import java.util.LinkedList;
import java.util.Timer;

public final class StreetViewLayout extends FrameLayout implements View.OnTouchListener, EventCenter.Listener {
	/**
	 * Static so that postMessage can be called from anywhere. It holds the handler of the most
	 * recently built layout and is null after detach, when posted messages are dropped.
	 */
	private static Handler uiHandler;
	private Timer renderTimer;
	/**
	 * Render requests waiting for the render timer; recreated on each changed layout and guarded
	 * by synchronizing on the list itself.
	 */
	LinkedList<Message> renderMessages;
	StreetGLSurfaceView glView;
	View progressBar;
	private Timer pendingTimer;
	/**
	 * Error payloads waiting for a retry; recreated on each changed layout and guarded by
	 * synchronizing on the list itself.
	 */
	LinkedList<Message> pendingMessages;
	private StreetGLRenderer renderer;
	StreetViewCallback listener;
	private ImageView logoView;
	/**
	 * Context of the latest layout, returned by getStreetContext and cleared on detach.
	 */
	private static Context context;

	public StreetViewLayout(Context context, String streetId,
			StreetViewCallback listener) {
		super(context);
		StreetViewLayout.context = context;
		this.glView = new StreetGLSurfaceView(context);
		this.progressBar = new ProgressBar(context);
		this.progressBar.setVisibility(View.INVISIBLE);

		this.logoView = new ImageView(context);
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(metrics);
		// Only exactly high density gets the larger logo; every other density uses the default
		// image.
		if (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH) {
			this.logoView
					.setImageBitmap(AssetLoader.getInstance().loadBitmap("street_logo_hdpi.png"));
		} else {
			this.logoView.setImageBitmap(AssetLoader.getInstance()
					.loadBitmap("street_logo.png"));
		}

		LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		addView(this.glView, params);

		params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		addView(this.progressBar, params);

		params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.LEFT);
		addView(this.logoView, params);

		SceneManager.getInstance().init(
				context);
		StreetCamera.getInstance().setDensity(
				getResources().getDisplayMetrics().density);
		this.renderer = new StreetGLRenderer();
		this.glView.setRenderer(this.renderer);
		// Frames are drawn only when requestRender is called, which is why every render request
		// ends in RenderRequestTask.
		this.glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		this.glView.setOnKeyListener(this.renderer);

		// Replaces any earlier layout's handler, so from here on postMessage reaches this layout.
		uiHandler = new StreetViewHandler(this);
		TaskManager.getInstance().start();
		if (!StringUtil.isEmpty(streetId)) {
			SceneManager.getInstance().setStreetId(
					streetId);
		}
		this.listener = listener;
	}

	protected final void onLayout(boolean changed, int left,
			int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// A layout pass with no change does nothing beyond the superclass call.
		if (changed) {
			EventCenter.getInstance().register(10, this);
			EventCenter.getInstance().register(20, this);
			EventCenter.getInstance().register(9, this);
			EventCenter.getInstance().register(3, this);

			this.renderMessages = new LinkedList<Message>();
			// A later changed layout replaces the timers, so the earlier ones stop first.
			if (this.renderTimer != null) {
				this.renderTimer.cancel();
			}
			// The timer runs on a daemon thread; the render task first runs after 500 ms and then
			// every 16 ms.
			this.renderTimer = new Timer(true);
			this.renderTimer.schedule(new RenderRequestTask(this), 500L, 16L);

			this.pendingMessages = new LinkedList<Message>();
			if (this.pendingTimer != null) {
				this.pendingTimer.cancel();
			}
			this.pendingTimer = new Timer(true);
			// The retry task first checks after 100 ms and then every 10 s.
			this.pendingTimer
					.schedule(new PendingMessageTask(this), 100L, 10000L);

			if (this.renderer != null) {
				this.renderer.start();
			}

			this.glView.onResume();

			boolean isWifiActive = false;
			switch (NetworkUtil.getNetworkType()) {
			case NetworkUtil.WIFI:
				isWifiActive = true;
				break;
			default:
				isWifiActive = false;
			}

			SceneManager.getInstance().setWifiMode(isWifiActive);
			// Shows the progress bar while the street picture loads; message 2 from the renderer
			// or an error event hides it.
			postMessage(1);
			String streetPicURLString = SceneManager.getInstance().getStreetPicUrl();
			SceneManager.getInstance().loadStreetPic(streetPicURLString);
			setOnTouchListener(this);
		}
	}

	/**
	 * Undoes onLayout: pauses the surface, stops the renderer and both timers, unsubscribes, drops
	 * queued messages, clears the whole event bus and releases the shared singletons. Clearing the
	 * static handler and context turns later postMessage calls into no-ops and makes
	 * getStreetContext return null.
	 */
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.glView.onPause();
		if (this.renderer != null) {
			this.renderer.stop();
		}
		if (this.renderTimer != null) {
			this.renderTimer.cancel();
			this.renderTimer = null;
		}
		if (this.pendingTimer != null) {
			this.pendingTimer.cancel();
			this.pendingTimer = null;
		}
		this.progressBar.setVisibility(View.GONE);

		EventCenter.getInstance().unregister(10, this);
		EventCenter.getInstance().unregister(20, this);
		EventCenter.getInstance().unregister(9, this);
		EventCenter.getInstance().unregister(3, this);

		TaskManager.getInstance().stop();
		if (this.renderMessages != null) {
			this.renderMessages.clear();
		}
		if (this.pendingMessages != null) {
			this.pendingMessages.clear();
		}
		EventCenter.getInstance().clear();
		StreetCamera.getInstance().release();
		SceneManager.getInstance().release();
		TaskManager.getInstance().release();
		AssetLoader.getInstance().release();
		uiHandler = null;
		context = null;
	}

	public final boolean onTouch(View view, MotionEvent motionEvent) {
		// Touches are refused while the progress bar is visible; a null bar counts as hidden.
		if ((this.progressBar == null) || (!this.progressBar.isShown())) {
			return this.renderer.onTouch(view, motionEvent);
		}
		return false;
	}

	/**
	 * Can be called from any thread: the message goes into the handler's queue and is handled on
	 * that handler's thread. If there is no handler, the message is dropped.
	 */
	public static void postMessage(int what) {
		Message message = new Message();
		message.what = what;
		if (uiHandler != null) {
			uiHandler.sendMessageDelayed(message, 0L);
		}
	}

	/**
	 * Errors 9 and 10 hide the progress bar, tell the listener and queue the payload. Event 3
	 * passes an overlay request to the listener, and event 20 becomes message 4 for the render
	 * queue.
	 */
	@Override
	public final void onEvent(int eventId, Object payload) {
		switch (eventId) {
		case 9:
			postMessage(2);
			if (this.listener != null) {
				this.listener.onNetworkError();
			}
			// queued for a retry by PendingMessageTask
			synchronized (this.pendingMessages) {
				Message message = new Message();
				message.obj = payload;
				this.pendingMessages.add(message);
			}
			break;
		case 10:
			postMessage(2);
			if (this.listener != null) {
				this.listener.onDataError();
			}
			synchronized (this.pendingMessages) {
				Message message = new Message();
				message.obj = payload;
				this.pendingMessages.add(message);
			}
			break;
		case 3:
			if (this.listener != null) {
				this.listener.onOverlayRequest((OverlayRequest) payload);
			}
			break;
		case 20:
			postMessage(4);
			break;
		default:
			break;
		}
	}

	public static Context getStreetContext() {
		return context;
	}
}
