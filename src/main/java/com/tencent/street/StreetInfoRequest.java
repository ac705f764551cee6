/*
 * Builds the street URL from the place, the query's level and, when set, its center, fetches it as
 * GBK text, reads the reply's id field and posts a result code to the callback on the main thread.
 */
package com.tencent.street;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Looks up the street nearest to a place. The server answers GBK text such as
 * "id=s1&heading=90&links=s2:0"; the result reaches the callback on the main thread with code 0
 * (found), 1 (network error) or 2 (no street or a reply without an id).
 */
final class StreetInfoRequest {

	interface Callback {
		void onResult(int code, StreetInfo info);
	}

	private final Context context;
	private final StreetQuery query;
	private final float lon, lat;
	private final Callback callback;

	StreetInfoRequest(Context context, StreetQuery query, float lon, float lat, Callback callback) {
		this.context = context;
		this.query = query;
		this.lon = lon;
		this.lat = lat;
		this.callback = callback;
	}

	void send() {
		String url = SceneManager.serverUrl("/sv/street?lat=" + lat + "&lng=" + lon + "&level=" + query.options.level);
		if (query.center != null) {
			// The center goes in as integer microdegrees, while lat and lng are sent as the raw
			// floats.
			url += "&clat=" + query.center.getLatitudeE6() + "&clng=" + query.center.getLongitudeE6();
		}
		final Handler main = new Handler(Looper.getMainLooper());
		new AsyncResultCallback() {
			@Override
			public void onResult(boolean ok, byte[] data, String strategy) {
				final StreetInfo info = new StreetInfo();
				// Code 1 survives only when no bytes arrived.
				int code = 1;
				if (data != null) {
					DecodedText reply = new DecodedText();
					reply.data = data;
					info.streetId = SceneManager.field(reply.toString(), "id");
					// A reply like id=s1&heading=90 yields s1 and code 0; an empty or absent id
					// yields 2.
					code = StringUtil.isEmpty(info.streetId) ? 2 : 0;
				}
				final int result = code;
				main.post(new Runnable() {
					public void run() {
						// The info object is handed over only with code 0; codes 1 and 2 pass
						// null.
						callback.onResult(result, result == 0 ? info : null);
					}
				});
			}
		}.request(context, StreetManager.getInstance().appendParams(url), "GBK");
	}
}
