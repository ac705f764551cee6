/*
 * Drives Robolectric activities as a user and the system would. freshDatabase resets shared state
 * and makes AsyncTask work run inline. settle and waitFor pump the main looper. follow and
 * returnResult move between activities with intents copied through a Parcel. clickText, clickRow
 * and texts find views by what they show. Tests call freshDatabase first and settle after each
 * action.
 */
package com.eldero;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.model.dao.DatabaseOpenHelper;

/** Test helpers shared by the suites. */
public class TestSupport {

	/**
	 * Each Robolectric test has a new database file; drop the helper that points at the last one.
	 * The stand-in server is up (and portal.host points at it) before any code builds a URL.
	 */
	public static void freshDatabase() throws Exception {
		standin.PortalServer.shared();
		// The helper sits in a private static field reached by reflection, so renaming that field
		// makes every suite fail with NoSuchFieldException.
		Field field = DatabaseOpenHelper.class.getDeclaredField("dbHelper2");
		field.setAccessible(true);
		if (field.get(null) != null) {
			((DatabaseOpenHelper) field.get(null)).close();
		}
		field.set(null, null);
		// Tasks then run on the calling thread, so an AsyncTask started by a click has finished
		// before the click returns; one test in ListsAndReadingTest swaps in a counting executor.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Runs what the main thread has queued, tasks included, and lets the clock pass ms. */
	public static void settle(long ms) {
		shadowOf(Looper.getMainLooper()).idle();
		// Idle, advance the clock by ms while running what falls due, then idle again for what
		// those tasks posted; settle(0) just drains the queue twice.
		ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main thread run until the condition holds, for work the app does on threads of its own. */
	public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// At most 250 rounds of 20 ms of real sleep plus 20 ms of looper time, about 5 s of wall
		// time, before failing.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			settle(20);
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	/** Starts the activity that from started last, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from) throws Exception {
		// The recorded start is consumed; if none was recorded, the null intent fails inside
		// parceled with a NullPointerException.
		Intent intent = parceled(shadowOf(from).getNextStartedActivity());
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T next = Robolectric.buildActivity(cls, intent).setup().get();
		settle(0);
		return next;
	}

	/** Taps the view on screen that shows exactly this text. */
	public static void clickText(Activity activity, String text) {
		// The search starts at this activity's decor view, so views in a dialog's own window are
		// never found.
		View root = layout(activity);
		View view = find(root, text);
		if (view == null) {
			throw new AssertionError("no view shows " + text + " in " + texts(activity.getWindow().getDecorView()));
		}
		view.performClick();
		settle(0);
	}

	/** Lays the window out again, as the next frame would. */
	public static View layout(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
		root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
		return root;
	}

	private static View find(View view, String text) {
		// Matching is exact, leading spaces included, and ignores visibility; the first hit in
		// depth-first child order wins.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps row position of a list, counting its header rows as the list does. */
	public static void clickRow(android.widget.ListView list, int position) {
		// For a ListView with headers, getAdapter returns the wrapping adapter, so position counts
		// header rows; a freshly built row view is passed as the clicked view, and the position
		// doubles as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		settle(0);
	}

	/** Hands the result that from finished with back to the activity that started it. */
	public static void returnResult(Activity to, Activity from) {
		Intent started = shadowOf(to).getNextStartedActivityForResult().intent;
		shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), parceled(shadowOf(from).getResultIntent()));
		settle(0);
	}

	/** An intent as the receiving activity gets it: written to a parcel and read back, as Android does. */
	private static Intent parceled(Intent intent) {
		android.os.Parcel parcel = android.os.Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	/** The texts on screen, in order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		// Only the view's own visibility is checked, so a visible TextView under a hidden parent
		// is still listed.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}

	public static void screenshot(Activity activity, String file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// A zero-sized decor view makes createBitmap throw IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

}
