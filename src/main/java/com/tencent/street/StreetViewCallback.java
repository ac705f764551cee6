/*
 * Events a street view layout reports: two failures that return a boolean, an overlay request to
 * fill, and load completion.
 */
package com.tencent.street;

import com.tencent.street.overlay.OverlayRequest;

/**
 * What a StreetViewLayout reports to its owner.
 */
public interface StreetViewCallback {

	boolean onNetworkError();

	boolean onDataError();

	void onOverlayRequest(OverlayRequest request);

	void onViewLoaded();
}
