/*
 * Base cursor for query results. Subclasses set maxPosition and advance newPosition in nextObject.
 * hasMoreObjects compares the two, and reset rewinds to 0 and -1 so the next read returns the
 * first element.
 */
package com.garridex.calnero.process.processdefinitionserver;

import java.io.Serializable;

public abstract class PDSReturnObject implements Serializable, PDSResultSet {
	private static final long serialVersionUID = 4848675004267878081L;
	protected int currentPosition;
	protected int newPosition;
	protected int maxPosition;

	public abstract boolean isSuccess();

	@Override
	public boolean hasMoreObjects() {
		return newPosition < maxPosition;
	}

	public void setNewPosition(int newPosition) {
		this.newPosition = newPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	public void reset() {
		setNewPosition(0);
		setCurrentPosition(-1);
	}

	@Override
	public abstract Object nextObject();
}
