/*
 * Plays a host app against StreetManager and StreetViewLayout, with the test acting as the GL
 * thread by calling the renderer itself. Each test first runs init, whose key check ends in a data
 * error; views built afterwards still fetch their streets from PortalServer. touch, drag and pinch
 * synthesise gestures and share the time field, so timestamps keep increasing and separate
 * gestures stay apart. Assertions read the StreetCamera and SceneManager singletons and reach
 * private fields by reflection.
 */
package com.tencent.street;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.eldero.TestSupport;
import com.tencent.street.map.basemap.GeoPoint;
import com.tencent.street.overlay.Overlay;

import standin.PortalServer;

/**
 * The README's host example: the key check refuses the app's key; behind it, a view built for a
 * street the stand-in knows loads its panorama and takes a drag, a fling, a pinch and a tap that
 * walks on. The test plays the GL thread, calling the renderer with a GL that draws nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StreetTest {

	/** The host's listener: it records what the street view tells it. */
	static class Host implements StreetViewListener {
		/**
		 * Events in the order heard. Tests compare indexes to tell a second "loaded" or "data
		 * error" from the first.
		 */
		final List<String> heard = new ArrayList<String>();
		View view;

		public void onViewReturn(View v) {
			view = v;
			heard.add("view");
		}

		public void onNetworkError() {
			heard.add("network error");
		}

		public void onDataError() {
			heard.add("data error");
		}

		public Overlay getOverlay() {
			Overlay overlay = new Overlay();
			overlay.addItem("银行", 45f);
			return overlay;
		}

		public void onViewLoaded() {
			heard.add("loaded");
		}
	}

	/**
	 * Every GL10 call returns null. That is enough for void methods, but a GL method with a
	 * primitive result would throw NullPointerException when the null is unboxed.
	 */
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> null);
	private Activity activity;
	private Host host = new Host();

	@Before
	public void setUp() throws Exception {
		TestSupport.freshDatabase();
		PortalServer.shared().reset();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
		TestSupport.waitFor(condition);
	}

	@Test
	public void theKeyIsRefused() throws Exception {
		StreetManager.getInstance().init(activity, new GeoPoint(32050000, 118780000), 1, host, 118.78f, 32.05f, "app-key");
		waitFor(() -> host.heard.contains("data error"));
		assertNull(host.view);
	}

	@Test
	public void aStreetTheLookupDoesNotKnowIsADataError() throws Exception {
		StreetManager.getInstance().init(activity, new GeoPoint(32050000, 118780000), 1, host, 118.78f, 32.05f, "app-key");
		waitFor(() -> host.heard.contains("data error"));
		activity.setContentView(new StreetViewLayout(activity, "bar-nowhere-99", StreetManager.getInstance()),
				new FrameLayout.LayoutParams(320, 470));
		// lastIndexOf above 0 requires a second "data error" after the key check's one at index 0.
		waitFor(() -> host.heard.lastIndexOf("data error") > 0);
		// Gives late callbacks time to arrive before asserting that none of them was a network
		// error or a load.
		Thread.sleep(200);
		TestSupport.settle(0);
		assertFalse(host.heard.contains("network error"));
		assertFalse(host.heard.contains("loaded"));
	}

	private StreetGLRenderer renderer(StreetViewLayout view) throws Exception {
		// Depends on the private field being named "renderer"; renaming that field breaks this
		// lookup.
		Field field = StreetViewLayout.class.getDeclaredField("renderer");
		field.setAccessible(true);
		return (StreetGLRenderer) field.get(view);
	}

	private long time = SystemClock.uptimeMillis();

	/**
	 * Each pair in xy is one pointer's x and y, with pointer ids 0, 1 and so on. Each event is 20
	 * ms after the previous one and gives a down time 100 ms before itself.
	 */
	private void touch(View view, int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		time += 20;
		view.dispatchTouchEvent(MotionEvent.obtain(time - 100, time, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0));
	}

	private void drag(View view, float from, float to) {
		touch(view, MotionEvent.ACTION_DOWN, from, 200);
		// Moves in quarter steps in either direction. From 300 to 20 it visits 300, 230, 160, 90
		// and 20: five moves 20 ms apart.
		for (float x = from; from > to ? x >= to : x <= to; x += (to - from) / 4) {
			touch(view, MotionEvent.ACTION_MOVE, x, 200);
		}
		touch(view, MotionEvent.ACTION_UP, to, 200);
		// The extra second keeps the next gesture from being read together with this one.
		time += 1000;
	}

	/** Two fingers down at x1 and x2, spread apart by 2 * spread, then lifted one after the other. */
	private void pinch(View view, float x1, float x2, float spread) {
		// Pointer index 1 shifted into the action's index bits marks the second finger for
		// POINTER_DOWN and POINTER_UP.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		touch(view, MotionEvent.ACTION_DOWN, x1, 200);
		touch(view, MotionEvent.ACTION_POINTER_DOWN | second, x1, 200, x2, 200);
		touch(view, MotionEvent.ACTION_MOVE, x1 - spread, 200, x2 + spread, 200);
		touch(view, MotionEvent.ACTION_POINTER_UP | second, x1 - spread, 200, x2 + spread, 200);
		touch(view, MotionEvent.ACTION_UP, x1 - spread, 200);
	}

	@Test
	public void behindTheKeyAViewLoadsAndTakesDragFlingPinchAndAWalk() throws Exception {
		StreetManager.getInstance().init(activity, new GeoPoint(32050000, 118780000), 1, host, 118.78f, 32.05f, "app-key");
		waitFor(() -> host.heard.contains("data error"));
		StreetViewLayout view = new StreetViewLayout(activity, "s1", StreetManager.getInstance());
		activity.setContentView(view, new FrameLayout.LayoutParams(320, 470));
		waitFor(() -> host.heard.contains("loaded"));
		StreetGLRenderer renderer = renderer(view);
		// The surface calls are made by hand in a GL thread's order: created, changed to the
		// view's 320 by 470 size, then one frame.
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, 320, 470);
		renderer.onDrawFrame(gl);
		StreetCamera camera = StreetCamera.getInstance();
		SceneManager scene = SceneManager.getInstance();
		assertEquals(0xff87ceeb, ((SceneObjectData) panorama(scene)).bitmap.getPixel(1, 1));
		assertEquals("银行", scene.getOverlay().getTitle(0));

		drag(view, 300, 20);
		drag(view, 300, 20);
		assertEquals(107.2f, camera.getYaw(), 1f);

		pinch(view, 100, 140, 40);
		renderer.onDrawFrame(gl);
		// The finger gap grows from 40 to 120 px. The expected field of view drops from 90 by that
		// 80 px times 60/720, to about 83.33.
		assertEquals(90f - 80 * 60f / 720, camera.getFieldOfView(), 0.01f);

		// The screen x where heading 90 lies: the centre 160 plus the angle from the current yaw,
		// scaled by 470 px per field of view. A tap there walks to s2.
		float x = 160 + (90 - camera.getYaw()) / camera.getFieldOfView() * 470;
		time += 1000;
		touch(view, MotionEvent.ACTION_DOWN, x, 200);
		touch(view, MotionEvent.ACTION_UP, x, 200);
		TestSupport.settle(400);
		assertEquals("s2", scene.getStreetId());
		assertTrue(scene.isInTransition());
		// Waits for a second "loaded", the one for s2.
		waitFor(() -> host.heard.lastIndexOf("loaded") > host.heard.indexOf("loaded"));
		// After the transition's duration, two frames complete it. The camera then faces yaw 0 and
		// s2 links to s1 and s3.
		Thread.sleep(Foothold.DURATION + 50);
		renderer.onDrawFrame(gl);
		renderer.onDrawFrame(gl);
		assertFalse(scene.isInTransition());
		assertEquals(0f, camera.getYaw(), 0f);
		assertEquals("[s1, s3]", scene.getLinks().keySet().toString());

		TestSupport.settle(0);
		time += 1000;
		touch(view, MotionEvent.ACTION_DOWN, 160, 200);
		touch(view, MotionEvent.ACTION_UP, 160, 200);
		// Two centre taps 60 ms apart make a double tap. The 25 frames 20 ms apart let the zoom
		// reach 60 degrees.
		time += 60;
		touch(view, MotionEvent.ACTION_DOWN, 160, 200);
		touch(view, MotionEvent.ACTION_UP, 160, 200);
		for (int frame = 0; frame < 25; frame++) {
			Thread.sleep(20);
			renderer.onDrawFrame(gl);
		}
		assertEquals(60f, camera.getFieldOfView(), StreetCamera.ZOOM_STEP / 10);
		time += 1000;

		// a pinch toward s3 only zooms: its last finger's up is no tap that walks on
		float zoomed = camera.getFieldOfView();
		pinch(view, 140, 180, 10);
		renderer.onDrawFrame(gl);
		TestSupport.settle(400);
		assertEquals("s2", scene.getStreetId());
		assertEquals(zoomed - 20 * 60f / 720, camera.getFieldOfView(), 0.01f);
		time += 1000;

		// A fast fling of 100 px in 40 ms. The yaw moves after one frame and is still moving 100
		// ms later.
		touch(view, MotionEvent.ACTION_DOWN, 200, 200);
		touch(view, MotionEvent.ACTION_MOVE, 150, 200);
		touch(view, MotionEvent.ACTION_UP, 100, 200);
		renderer.onDrawFrame(gl);
		float afterFling = camera.getYaw();
		assertNotEquals(0f, afterFling, 0f);
		Thread.sleep(100);
		renderer.onDrawFrame(gl);
		assertNotEquals(afterFling, camera.getYaw(), 0f);

		// a slow fling turns the view too
		Thread.sleep(500);
		renderer.onDrawFrame(gl);
		// A slow fling of 40 px over five moves 20 ms apart.
		drag(view, 200, 160);
		renderer.onDrawFrame(gl);
		float afterSlowFling = camera.getYaw();
		Thread.sleep(100);
		renderer.onDrawFrame(gl);
		assertNotEquals(afterSlowFling, camera.getYaw(), 0f);

		// a changed layout replaces the view's timers, it adds none
		long timers = timerThreads();
		int loads = Collections.frequency(host.heard, "loaded");
		view.setLayoutParams(new FrameLayout.LayoutParams(470, 320));
		// Waiting for one more "loaded" ensures the reload has set up its timers before they are
		// counted.
		waitFor(() -> Collections.frequency(host.heard, "loaded") > loads);
		assertTrue(timerThreads() <= timers);
	}

	private static long timerThreads() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
	}

	private static Object panorama(SceneManager scene) throws Exception {
		Field field = SceneManager.class.getDeclaredField("panorama");
		field.setAccessible(true);
		// Returns the data of the scene's private panorama object; the caller casts it to
		// SceneObjectData.
		return ((SceneObject) field.get(scene)).getData();
	}
}
