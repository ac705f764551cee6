/*
 * Shared through getInstance, it holds the current street id, the neighbour links and the overlay.
 * loadStreetPic runs in two stages on TaskManager. First a GBK street lookup, whose a=1&b=2 reply
 * must carry an id and supplies the links. Then the picture request, whose bitmap is posted
 * together with the panorama object so the renderer can apply it on the GL thread, as initGL does.
 * onTap turns a screen column into a heading through StreetCamera and starts a walk to the first
 * neighbour within LINK_ANGLE.
 */
package com.tencent.street;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;

import com.tencent.street.overlay.Overlay;
import com.tencent.street.overlay.OverlayRequest;

/**
 * The scene of one street: it looks up the street's neighbours (the streets a tap walks on to,
 * each at a heading), loads its panorama picture in the background and hands it to the renderer
 * (event 13), asks the host for its markers (event 3) and reports the panorama loaded (event 4),
 * or a network (9) or data (10) failure; a lookup that finds no street is a data failure, and no
 * picture is fetched for it.
 */
final class SceneManager {

	/** A tap this close (in degrees) to a neighbour's heading walks on to it. */
	static final float LINK_ANGLE = 30f;

	private static SceneManager instance;

	private Context context;
	/**
	 * Volatile because a tap writes it while background lookups read it.
	 */
	private volatile String streetId;
	private boolean wifi;
	private final SceneObject panorama = new SceneObject();
	/**
	 * Always replaced whole and never changed in place, so a reader sees a complete map.
	 */
	private volatile Map<String, Float> links = new LinkedHashMap<String, Float>();
	private volatile Overlay overlay;
	private boolean inTransition;

	static synchronized SceneManager getInstance() {
		if (instance == null) {
			instance = new SceneManager();
		}
		return instance;
	}

	/** The street-view server; the system property portal.host points it elsewhere. */
	static String serverUrl(String pathAndQuery) {
		// With the property unset, the built-in host is used; pathAndQuery is appended as given,
		// so it must begin with a slash.
		return System.getProperty("portal.host", "http://street.example") + pathAndQuery;
	}

	/** The value of name in a reply of the form "a=1&b=2", or null. */
	static String field(String reply, String name) {
		// For the reply "id=s1&links=s2:90" and name id, the result is s1; a key such as "ids"
		// does not match "id=", and only the first match counts.
		for (String pair : reply.trim().split("&")) {
			if (pair.startsWith(name + "=")) {
				return pair.substring(name.length() + 1);
			}
		}
		return null;
	}

	void init(Context context) {
		this.context = context;
	}

	void setStreetId(String streetId) {
		this.streetId = streetId;
	}

	String getStreetId() {
		return streetId;
	}

	void setWifiMode(boolean wifi) {
		this.wifi = wifi;
	}

	String getStreetPicUrl() {
		// wifi is 1 or 0, depending on setWifiMode, and the whole URL then passes through
		// StreetManager.appendParams.
		return StreetManager.getInstance().appendParams(serverUrl("/sv/pic?id=" + streetId + "&wifi=" + (wifi ? 1 : 0)));
	}

	Map<String, Float> getLinks() {
		return links;
	}

	Overlay getOverlay() {
		return overlay;
	}

	/** Loads the street's neighbours, then its panorama, in the background. */
	void loadStreetPic(final String url) {
		// The id is read once on the calling thread, so a tap that changes streetId in the
		// meantime does not change this lookup.
		final String id = streetId;
		TaskManager.getInstance().execute(new Runnable() {
			public void run() {
				new AsyncResultCallback() {
					@Override
					public void onResult(boolean ok, byte[] data, String strategy) {
						if (data == null) {
							EventCenter.getInstance().post(9, url);
							return;
						}
						DecodedText reply = new DecodedText();
						reply.data = data;
						// field returns null or empty when id is missing, and both count as not
						// found.
						if (StringUtil.isEmpty(field(reply.toString(), "id"))) {
							EventCenter.getInstance().post(10, url);
							return;
						}
						// The map is built and swapped in before the picture loads, so onTap sees
						// either the old neighbours or the new ones, never a mix.
						links = parseLinks(field(reply.toString(), "links"));
						loadPicture(url);
					}
				}.request(context, StreetManager.getInstance().appendParams(serverUrl("/sv/street?id=" + id)), "GBK");
			}
		});
	}

	void reloadStreetPic(String url) {
		loadStreetPic(url);
	}

	private void loadPicture(final String url) {
		new AsyncResultCallback() {
			@Override
			public void onResult(boolean ok, byte[] data, String strategy) {
				if (data == null) {
					EventCenter.getInstance().post(9, url);
					return;
				}
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				// A body that cannot be decoded as a picture counts as a data failure (10), not a
				// network failure.
				if (bitmap == null) {
					EventCenter.getInstance().post(10, url);
					return;
				}
				// The payload is a two-element array with the target object first and its data
				// second.
				EventCenter.getInstance().post(13, new Object[] { panorama, new SceneObjectData(bitmap) });
				OverlayRequest request = new OverlayRequest();
				// post runs the event 3 listeners on this thread before getOverlay is read, so
				// they must fill the request synchronously.
				EventCenter.getInstance().post(3, request);
				overlay = request.getOverlay();
				EventCenter.getInstance().post(4);
			}
		}.request(context, url, null);
	}

	/** "s2:90,s3:270" → s2 at 90 degrees, s3 at 270. */
	private static Map<String, Float> parseLinks(String text) {
		Map<String, Float> parsed = new LinkedHashMap<String, Float>();
		if (!StringUtil.isEmpty(text)) {
			for (String link : text.split(",")) {
				String[] parts = link.split(":");
				// Each item must have the form id:degrees; for "s2:90,s3:270" the map keeps s2
				// then s3 in reply order, which is also the order onTap tries them.
				parsed.put(parts[0], Float.valueOf(parts[1]));
			}
		}
		return parsed;
	}

	void release() {
		synchronized (SceneManager.class) {
			// The next getInstance starts with no street, no links and no overlay.
			instance = null;
		}
	}

	void initGL(GL10 gl) {
		// Applies a picture only once one has arrived; before that the panorama has no data and
		// nothing is bound.
		if (panorama.getData() != null) {
			panorama.apply(gl, panorama.getData());
		}
	}

	void update(GL10 gl) {
	}

	void draw(GL10 gl) {
		panorama.draw(gl);
	}

	boolean onTouch(MotionEvent event) {
		return false;
	}

	/** A tap toward a neighbour walks on to it: its panorama starts loading and the walk begins (event 1). */
	boolean onTap(float x, float y) {
		float heading = StreetCamera.getInstance().headingAt(x);
		for (Map.Entry<String, Float> link : links.entrySet()) {
			// For heading 350 and a link at 10, off is 340 and the shorter way round is 20, which
			// is within 30, so the tap walks there; the first link in map order that is in range
			// wins.
			float off = Math.abs(heading - link.getValue()) % 360f;
			if (Math.min(off, 360f - off) <= LINK_ANGLE) {
				streetId = link.getKey();
				loadStreetPic(getStreetPicUrl());
				// The payload is the neighbour's heading followed by 1f; by this point streetId
				// already names the neighbour.
				EventCenter.getInstance().post(1, new float[] { link.getValue(), 1f });
				return true;
			}
		}
		return false;
	}

	void beginTransition() {
		inTransition = true;
	}

	void endTransition() {
		inTransition = false;
	}

	boolean isInTransition() {
		return inTransition;
	}
}
