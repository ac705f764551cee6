/*
 * A timer task that StreetViewLayout runs every 16 ms. It turns all queued render messages into a
 * single requestRender on the GL view, then clears them.
 */
package com.tencent.street;

import java.util.TimerTask;

final class RenderRequestTask extends TimerTask {
	final StreetViewLayout owner;

	RenderRequestTask(StreetViewLayout owner) {
		this.owner = owner;
	}

	public final void run() {
		synchronized (owner.renderMessages) {
			if (!owner.renderMessages.isEmpty()) {
				owner.glView.requestRender();
				owner.renderMessages.clear();
			}
		}
	}
}
