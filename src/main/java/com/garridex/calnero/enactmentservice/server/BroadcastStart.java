/*
 * Singleton wrapper that creates a Broadcast from startUp or run, forwards shutdown to it, and
 * keeps the distribution flag for getFlag.
 */
package com.garridex.calnero.enactmentservice.server;

import com.garridex.calnero.enactmentservice.exception.OperateException;

public class BroadcastStart implements ServiceStart, Runnable {

	protected BroadcastStart() {
	}

	public void run() {
		// This Broadcast is kept in the field, so shutdown can stop one started by run.
		bst = new Broadcast();
	}

	public void startUp() throws OperateException {

		// Each call replaces bst, so shutdown reaches only the latest Broadcast.
		bst = new Broadcast();
	}

	// 单件模式
	private static BroadcastStart instance = null;
	private boolean flag = false;

	public static BroadcastStart getInstance() {
		if (instance == null) {
			instance = new BroadcastStart();
		}
		return instance;
	}

	Broadcast bst = null;

	public void shutdown() throws OperateException {
		// Before any start, bst is null and shutdown does nothing.
		if (bst != null)
			bst.shutdown();
	}

	public void setFlag(boolean flag) {
		// Requires startUp or run to have created bst first.
		bst.setFlag(flag);
		this.flag = flag;
	}

	public boolean getFlag() {
		return this.flag;
	}
}
