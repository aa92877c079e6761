package com.garridex.calnero.wfclient.autoworkitemhandle;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The threads that run the daemon's jobs: named after the pool, at least minThreads of them kept,
 * at most maxThreads (one where the setting is missing) running at once; further jobs wait.
 */
public class ThreadPool {

	private final ThreadPoolExecutor executor;

	public ThreadPool(final String name, int minThreads, int maxThreads) {
		int max = Math.max(1, maxThreads);
		int min = Math.min(Math.max(0, minThreads), max);
		// Core and maximum sizes are both max. With an unbounded queue the pool never grows past
		// its core size, so extra jobs wait in the queue.
		executor = new ThreadPoolExecutor(max, max, 60, TimeUnit.SECONDS,
				new LinkedBlockingQueue(), new ThreadFactory() {
					private int count = 0;

					// This is synchronized so that threads created at the same time still get
					// distinct names, such as name-1 and name-2.
					public synchronized Thread newThread(Runnable r) {
						return new Thread(r, name + "-" + (++count));
					}
				});
		// minThreads matters only when it is 0: then idle threads end after 60 seconds. Otherwise
		// all max threads stay.
		executor.allowCoreThreadTimeOut(min == 0);
		executor.setCorePoolSize(max);
	}

	/**
	 * Runs the job on a thread of the pool.
	 */
	public void run(Runnable job) {
		executor.execute(job);
	}
}
