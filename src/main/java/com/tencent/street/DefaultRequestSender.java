/*
 * Implements RequestSender by starting a new thread for each request. The thread reads the whole
 * body into memory and calls the callback on that same background thread, so callbacks that touch
 * views must post back to the main thread themselves.
 */
package com.tencent.street;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;

/**
 * Sends a GET on a thread of its own and hands the whole body to the callback; a failed request
 * hands (false, null, null).
 */
final class DefaultRequestSender implements RequestSender {

	public void send(Context context, int requestId, final String url, final String encoding,
			final AsyncResultCallback callback) {
		// requestId is used only in the thread name.
		new Thread("street-request-" + requestId) {
			@Override
			public void run() {
				byte[] body = null;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(30000);
					// Any status other than 200 leaves body null, so it is reported exactly like a
					// network error.
					if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream in = connection.getInputStream();
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						byte[] buffer = new byte[4096];
						int len;
						while ((len = in.read(buffer)) != -1) {
							out.write(buffer, 0, len);
						}
						in.close();
						body = out.toByteArray();
					}
					connection.disconnect();
				} catch (Exception e) {
					body = null;
				}
				// ok is true exactly when a body was read, and the encoding is handed back only
				// then; for example, a 200 reply requested with "GBK" gives (true, bytes, "GBK").
				callback.onResult(body != null, body, body == null ? null : encoding);
			}
		}.start();
	}
}
