/*
 * A timer task that StreetViewLayout runs every 10 s to retry after network or data errors. If any
 * error payloads are queued, it shows the progress bar, reloads the street picture from
 * SceneManager's URL and empties the queue.
 */
package com.tencent.street;

import java.util.TimerTask;

final class PendingMessageTask extends TimerTask {
	final StreetViewLayout owner;

	PendingMessageTask(StreetViewLayout owner) {
		this.owner = owner;
	}

	public final void run() {
		synchronized (owner.pendingMessages) {
			if (!owner.pendingMessages.isEmpty()) {
				StreetViewLayout.postMessage(1);
				String streetPicURLString = SceneManager.getInstance()
						.getStreetPicUrl();
				SceneManager.getInstance()
						.reloadStreetPic(streetPicURLString);
				owner.pendingMessages.clear();
			}
		}
	}

}
