/*
 * A lazily built singleton holds at most one single-thread executor: start creates it, stop shuts
 * it down and clears it, and release also drops the singleton so the next getInstance builds a new
 * one.
 */
package com.tencent.street;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The street view's background worker: tasks run one after another on a thread of its own
 * between start() and stop(); tasks handed in while stopped are dropped.
 */
final class TaskManager {

	private static TaskManager instance;
	private ExecutorService executor;

	static synchronized TaskManager getInstance() {
		if (instance == null) {
			instance = new TaskManager();
		}
		return instance;
	}

	synchronized void start() {
		if (executor == null) {
			executor = Executors.newSingleThreadExecutor();
		}
	}

	synchronized void stop() {
		if (executor != null) {
			// shutdownNow interrupts the running task and discards the queued ones.
			executor.shutdownNow();
			executor = null;
		}
	}

	synchronized void execute(Runnable task) {
		if (executor != null) {
			executor.execute(task);
		}
	}

	void release() {
		stop();
		synchronized (TaskManager.class) {
			instance = null;
		}
	}
}
