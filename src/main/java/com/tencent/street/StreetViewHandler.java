/*
 * Handles, on its Looper's thread, the message codes posted through StreetViewLayout.postMessage.
 * Code 1 shows the progress bar and 2 hides it. Code 4 queues a render request for
 * RenderRequestTask, and 17 reports the view as loaded to the layout's listener; other codes are
 * ignored.
 */
package com.tencent.street;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class StreetViewHandler extends Handler {
	final StreetViewLayout owner;

	StreetViewHandler(StreetViewLayout owner) {
		this.owner = owner;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.progressBar.setVisibility(View.VISIBLE);
			break;
		case 2:
			owner.progressBar.setVisibility(View.GONE);
			break;
		case 4:
			synchronized (owner.renderMessages) {
				owner.renderMessages.add(msg);
			}
			break;
		case 17:
			owner.listener.onViewLoaded();
			break;
		default:
			break;
		}
	}

}
