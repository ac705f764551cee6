/*
 * Carries the street query and position from before the key check to the street lookup, and is
 * called once with the check's result code.
 */
package com.tencent.street;

import android.content.Context;

/**
 * Goes on from the key check: a valid key starts the street lookup, a refused key or an
 * unreachable key server is reported to the manager as a data or network error.
 */
final class InitCallback {

	private final StreetManager manager;
	private final Context context;
	private final StreetQuery query;
	private final float lon, lat;

	InitCallback(StreetManager manager, Context context, StreetQuery query, float lon, float lat) {
		this.manager = manager;
		this.context = context;
		this.query = query;
		this.lon = lon;
		this.lat = lat;
	}

	/** code 0: the key is valid; 1: the key server could not be reached; 2: the key was refused. */
	void onKeyChecked(int code) {
		if (code == 0) {
			new StreetInfoRequest(context, query, lon, lat, manager).send();
		} else {
			// The code is passed on unchanged, so StreetManager.onResult must read 1 and 2 with
			// the same meanings.
			manager.onResult(code, null);
		}
	}
}
