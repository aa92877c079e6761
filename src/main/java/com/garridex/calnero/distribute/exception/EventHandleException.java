/*
 * Extends EventException, so any handler catching EventException also receives this type.
 */
package com.garridex.calnero.distribute.exception;

public class EventHandleException extends EventException {
	public EventHandleException(String msg) {
		super(msg);
	}

	public EventHandleException() {
	}
}
