/*
 * Singleton that starts a street view for an app and relays outcomes to a StreetViewListener. init
 * stores the context, key and listener, builds a query and hands the key check to KeyValidator
 * with an InitCallback. Street lookup results come back through onResult, which builds a
 * StreetViewLayout on success. The layout calls back through the StreetViewCallback methods, which
 * are synchronized and do nothing once reset has dropped the listener. reset also drops the
 * instance, so the next getInstance creates a new one.
 */
package com.tencent.street;

import android.content.Context;

import com.tencent.street.map.basemap.GeoPoint;
import com.tencent.street.overlay.Overlay;
import com.tencent.street.overlay.OverlayRequest;

public class StreetManager implements StreetViewCallback, StreetInfoRequest.Callback {
	StreetViewListener listener;
	private String packageName;
	private Context context;
	private static StreetManager instance;
	private String appKey;

	public static StreetManager getInstance() {
		if (instance == null) {
			instance = new StreetManager();
		}
		return instance;
	}

	/**
	 * Appends fixed parameters to a URL that already has a query string: "...?id=1" becomes
	 * "...?id=1&pf=Android_SDK&from=<package>&key=<key>". Before init, both values are the string
	 * "null".
	 */
	public String appendParams(String url) {
		String packageParam = "from=" + this.packageName;
		String keyParam = "key=" + this.appKey;
		StringBuilder builder = new StringBuilder(url);

		builder.append("&pf=Android_SDK");
		builder.append("&").append(packageParam);
		builder.append("&").append(keyParam);
		return builder.toString();
	}

	/**
	 * Result 0 builds the view for info's street id with this manager as its callback, and 1 and 2
	 * map to the listener's error calls. Other codes are ignored, as is every result when there is
	 * no listener.
	 */
	@Override
	public synchronized void onResult(int result,
			StreetInfo info) {
		if (this.listener != null)
			switch (result) {
			case 0:
				this.listener
						.onViewReturn(new StreetViewLayout(this.context,
								info.streetId, this));
				break;
			case 1:
				this.listener.onNetworkError();
				break;
			case 2:
				this.listener.onDataError();
				break;
			}
	}

	public synchronized void init(Context context, GeoPoint anchor, int level,
			StreetViewListener listener, float lon, float lat, String key) {
		this.context = context;
		this.packageName = context.getPackageName();
		this.listener = listener;
		this.appKey = key;

		StreetQuery params = new StreetQuery();
		params.center = anchor;
		params.options.level = level;

		KeyValidator validator = new KeyValidator();
		validator.validate(this.context, this.appKey, new InitCallback(this, context, params, lon, lat));
	}

	@Override
	public synchronized boolean onNetworkError() {
		if (this.listener != null) {
			this.listener.onNetworkError();
		}
		return false;
	}

	@Override
	public synchronized boolean onDataError() {
		if (this.listener != null) {
			this.listener.onDataError();
		}
		return false;
	}

	@Override
	public synchronized void onOverlayRequest(OverlayRequest request) {
		if (this.listener != null) {
			Overlay overlay = this.listener
					.getOverlay();
			if (overlay != null)
				request.setOverlay(overlay);
		}
	}

	@Override
	public synchronized void onViewLoaded() {
		if (this.listener != null) {
			this.listener.onViewLoaded();
		}
	}

	public synchronized void reset() {
		this.listener = null;
		this.context = null;
		instance = null;
	}
}
