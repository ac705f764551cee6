/*
 * The host receives the built view, hears of network failure, data failure and each finished load,
 * and supplies markers when asked.
 */
package com.tencent.street;

import android.view.View;

import com.tencent.street.overlay.Overlay;

/**
 * What the host app implements to receive the street view and hear how it goes.
 */
public interface StreetViewListener {

	/** The street view for the requested place, ready to be added to a window. */
	void onViewReturn(View view);

	void onNetworkError();

	void onDataError();

	/** The markers to show in the panorama, or null for none. */
	Overlay getOverlay();

	/** A panorama has been loaded and shown. */
	void onViewLoaded();
}
