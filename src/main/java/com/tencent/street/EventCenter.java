/*
 * A single shared bus created on first getInstance call. Listener lists are kept per event id in a
 * map guarded by the map's own lock.
 */
package com.tencent.street;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The street view's event bus: listeners register per event id, and post delivers to them
 * synchronously on the posting thread. Registering the same listener twice keeps one entry.
 */
public final class EventCenter {

	public interface Listener {
		void onEvent(int eventId, Object payload);
	}

	private static EventCenter instance;
	private final Map<Integer, List<Listener>> listeners = new HashMap<Integer, List<Listener>>();

	public static synchronized EventCenter getInstance() {
		if (instance == null) {
			instance = new EventCenter();
		}
		return instance;
	}

	public void register(int eventId, Listener listener) {
		List<Listener> list;
		synchronized (listeners) {
			list = listeners.get(eventId);
			if (list == null) {
				// Copy-on-write lists let post iterate without holding the map lock. A listener
				// may therefore register or unregister during delivery, and the change applies
				// from the next post.
				list = new CopyOnWriteArrayList<Listener>();
				listeners.put(eventId, list);
			}
		}
		((CopyOnWriteArrayList<Listener>) list).addIfAbsent(listener);
	}

	public void unregister(int eventId, Listener listener) {
		synchronized (listeners) {
			List<Listener> list = listeners.get(eventId);
			if (list != null) {
				list.remove(listener);
			}
		}
	}

	public void post(int eventId) {
		post(eventId, null);
	}

	public void post(int eventId, Object payload) {
		List<Listener> list;
		// Only the lookup is locked, so other threads can register or post while listeners are
		// running.
		synchronized (listeners) {
			list = listeners.get(eventId);
		}
		if (list != null) {
			// Listeners run in registration order on the caller's thread, and an exception from
			// one stops delivery to the rest.
			for (Listener listener : list) {
				listener.onEvent(eventId, payload);
			}
		}
	}

	/** Removes every listener. */
	public void clear() {
		synchronized (listeners) {
			// Drops whole lists; a post that is already iterating keeps its own list and finishes.
			listeners.clear();
		}
	}
}
