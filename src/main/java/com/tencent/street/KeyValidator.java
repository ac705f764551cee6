/*
 * Runs the key check once per call. An empty key never reaches the network. Otherwise an
 * AsyncResultCallback requests the key endpoint with the manager's parameters appended, and the
 * reply, decoded as GBK, is compared with ok.
 */
package com.tencent.street;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Checks the host's app key with the key server before any street is looked up. The server
 * answers "ok" for a valid key; anything else refuses it, and an empty key is refused without
 * asking. The result reaches the callback on the main thread.
 */
final class KeyValidator {

	void validate(Context context, String appKey, final InitCallback callback) {
		// Bound to the main looper, so both the early refusal and the server's answer reach the
		// callback on the main thread, whichever thread called validate.
		final Handler main = new Handler(Looper.getMainLooper());
		if (StringUtil.isEmpty(appKey)) {
			main.post(new Runnable() {
				public void run() {
					callback.onKeyChecked(2);
				}
			});
			return;
		}
		new AsyncResultCallback() {
			@Override
			public void onResult(boolean ok, byte[] data, String strategy) {
				DecodedText reply = new DecodedText();
				reply.data = data;
				// No data gives 1; a reply of " ok\n" trims to ok and gives 0; any other text
				// gives 2.
				final int code = data == null ? 1 : "ok".equals(reply.toString().trim()) ? 0 : 2;
				main.post(new Runnable() {
					public void run() {
						callback.onKeyChecked(code);
					}
				});
			}
		}.request(context, StreetManager.getInstance().appendParams(SceneManager.serverUrl("/sv/key?v=1")), "GBK");
	}
}
