/*
 * Sends a numbered request for a URL and encoding, and reports to the given callback.
 */
package com.tencent.street;

import android.content.Context;

public interface RequestSender {
	void send(Context context, int requestId, String url,
			String encoding, AsyncResultCallback callback);
}
