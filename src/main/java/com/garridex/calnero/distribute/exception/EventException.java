/*
 * DistributeException subtype and the parent of EventHandleException, so catching it also catches
 * that subclass.
 */
package com.garridex.calnero.distribute.exception;

import com.garridex.calnero.enactmentservice.exception.DistributeException;

public class EventException extends DistributeException {
	public EventException(String msg) {
		super(msg);
	}

	public EventException() {
	}
}
