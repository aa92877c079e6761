/*
 * Service hook that gets the RmiPDServer singleton when constructed. On startUp it hands itself to
 * the shared thread pool, so that run binds the server on a pool thread. shutdown unbinds it and
 * turns any failure into an OperateException.
 */
package com.garridex.calnero.process.processdefinitionserver;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.objectpool.PoolFactory;
import com.garridex.calnero.enactmentservice.server.ServiceStart;
import com.garridex.calnero.threadpool.ThreadPool;

public class RmiPDServerStart implements ServiceStart, Runnable {

	private static RmiPDServerStart instance;
	private RmiPDServer rmiPDServer;

	/**
	 * If the singleton cannot be built, the error is only printed and rmiPDServer stays null.
	 */
	public RmiPDServerStart() {
		try {
			rmiPDServer = RmiPDServer.getInstance();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.toString());
		}
	}

	// Runnable
	public void run() {
		this.rmiPDServer.run();
	}

	// ServiceStart
	public void startUp() throws OperateException {
		ThreadPool threadPool = PoolFactory.getInstance().getThreadPool();
		threadPool.getThread(this);
	}

	/**
	 * Lazily creates the single starter and returns the same one on each later call.
	 */
	public static RmiPDServerStart getInstance() {
		if (instance == null) {
			instance = new RmiPDServerStart();
		}
		return instance;
	}
	
	public void shutdown() throws OperateException{
		try {
			rmiPDServer.shutdown();
		} catch (Exception ex) {	
			throw new OperateException(ex.getMessage());
		}
	}
}
