/*
 * Sends a network request and reports the outcome through onResult. With no connection it calls
 * onResult(false, null, null) at once. Otherwise it takes the next number from a counter shared by
 * all instances, under a class-wide lock, and hands the request to a DefaultRequestSender with
 * itself as the callback.
 */
package com.tencent.street;

import android.content.Context;

public abstract class AsyncResultCallback {
	private static byte[] lock = new byte[0];
	private static int requestCounter = 0;
	private int requestId;
	private RequestSender sender;

	public AsyncResultCallback() {
		this.sender = new DefaultRequestSender();
	}

	public final void request(Context context, String url, String encoding) {
		if (!ConnectivityChecker.isConnected(context)) {
			onResult(false, null, null);
		} else {
			synchronized (AsyncResultCallback.lock) {
				AsyncResultCallback.requestCounter += 1;
				this.requestId = AsyncResultCallback.requestCounter;
			}
			this.sender.send(context, this.requestId, url, encoding, this);
		}
	}

	public final int getRequestId() {
		return this.requestId;
	}

	public abstract void onResult(boolean hitCache, byte[] data,
			String strategy);
}
