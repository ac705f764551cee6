/*
 * Keeps a process-wide cache of asset bitmaps, reached through getInstance. Assets are opened
 * through the street view's Context, so loadBitmap needs that Context to be set. release drops the
 * shared instance, and the next getInstance builds an empty cache.
 */
package com.tencent.street;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes the street view's bundled pictures from the app's assets, once each; a missing one
 * gives null.
 */
final class AssetLoader {

	private static AssetLoader instance;
	private final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

	static synchronized AssetLoader getInstance() {
		if (instance == null) {
			instance = new AssetLoader();
		}
		return instance;
	}

	synchronized Bitmap loadBitmap(String fileName) {
		// Checks containsKey rather than null, so a failed decode is cached as null and never
		// retried.
		if (!cache.containsKey(fileName)) {
			Bitmap bitmap = null;
			try {
				InputStream in = StreetViewLayout.getStreetContext().getAssets().open(fileName);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
				bitmap = null;
			}
			cache.put(fileName, bitmap);
		}
		return cache.get(fileName);
	}

	void release() {
		// Locks on the class, the same lock getInstance holds, so clearing and creating the
		// instance cannot interleave.
		synchronized (AssetLoader.class) {
			instance = null;
		}
	}
}
