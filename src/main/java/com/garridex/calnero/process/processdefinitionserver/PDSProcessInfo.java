/*
 * Wraps one process description string and a read-only flag as a single-object result: maxPosition
 * is 1, and nextObject returns the object itself.
 */
package com.garridex.calnero.process.processdefinitionserver;

import java.io.Serializable;

public class PDSProcessInfo extends PDSReturnObject implements Serializable {

	private static final long serialVersionUID = -3704253326536992395L;
	public PDSProcessInfo() {
		currentPosition = -1;
		newPosition = 0;
		maxPosition = 1;
	}

	public boolean isReadOnly() {
		return isReadOnly;
	}

	public void setReadOnly(boolean readonlyFlag) {
		isReadOnly = readonlyFlag;
	}

	public void setProcessInfo(String info) {
		processInfo = info;
	}

	public String getProcessInfo() {
		return processInfo;
	}

	public boolean isSuccess() {
		return true;
	}

	public boolean hasMoreObjects() {
		return super.hasMoreObjects();
	}

	/**
	 * Returns this rather than a stored element, so a client iterating the result receives the
	 * same PDSProcessInfo it already holds.
	 */
	public Object nextObject() {
		newPosition++;
		currentPosition++;
		return this;

	}

	private String processInfo;
	private boolean isReadOnly;
}
