/*
 * Lazily created singleton that runs an ActivityOverTime on a pooled thread. getInstance builds it
 * together with its ActivityOverTime, startUp hands it as a Runnable to the shared thread pool,
 * and shutdown forwards to the same ActivityOverTime.
 */
package com.garridex.calnero.enactmentservice.server;

import com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol.ActivityOverTime;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.objectpool.PoolFactory;
import com.garridex.calnero.threadpool.ThreadPool;

public class ActivityOverTimeStart implements ServiceStart, Runnable {

	protected ActivityOverTimeStart() {
		activityOverTime = new ActivityOverTime();
	}

	public void run() {
		try {
			// Any exception is printed and swallowed, so a failure ends only this pooled task and
			// does not reach the pool thread.
			activityOverTime.run();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startUp() throws OperateException {
		ThreadPool wapPool = PoolFactory.getInstance().getThreadPool();
		wapPool.getThread(this);
	}

	// 单件模式
	private static ActivityOverTimeStart instance = null;
	/**
	 * Static, but assigned only by the constructor, so getInstance must be called before shutdown
	 * can use it.
	 */
	private static ActivityOverTime activityOverTime = null;

	public static ActivityOverTimeStart getInstance() {
		if (instance == null) {
			instance = new ActivityOverTimeStart();
		}
		return instance;
	}

	public void shutdown() throws OperateException {
		activityOverTime.shutdown();
	}
}
