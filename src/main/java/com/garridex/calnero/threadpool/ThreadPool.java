/*
 * Wraps a backport ThreadPoolExecutor that feeds tasks through an unbounded LinkedBlockingQueue.
 * Because that queue never fills, the executor does not grow beyond its core size.
 */
package com.garridex.calnero.threadpool;

import edu.emory.mathcs.backport.java.util.concurrent.LinkedBlockingQueue;
import edu.emory.mathcs.backport.java.util.concurrent.ThreadPoolExecutor;
import edu.emory.mathcs.backport.java.util.concurrent.TimeUnit;

public class ThreadPool
{
	ThreadPoolExecutor executor;

	public ThreadPool(int minSize, int MaxSize)
	{
		// Threads above the core size would end after 60 seconds idle.
		executor = new ThreadPoolExecutor(minSize, MaxSize, 60, TimeUnit.SECONDS, new LinkedBlockingQueue());
	}

	public ThreadPool(int poolSize)
	{
		// Fixed size: core and maximum are equal.
		executor = new ThreadPoolExecutor(poolSize, poolSize, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());

	}

	public void getThread(Runnable runnable)
	{
		executor.execute(runnable);
	}

	public int getusedthreads()
	{
		return executor.getActiveCount();

	}

	public int getthreadcount()
	{
		return executor.getPoolSize();

	}

	public int getidlethreads()
	{
		int total = executor.getPoolSize();
		int used = executor.getActiveCount();
		// The two counts are read one after the other, so the result is only approximate.
		return total - used;

	}
}
