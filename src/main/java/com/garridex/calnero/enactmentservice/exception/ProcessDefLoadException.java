/*
 * Marker subtype of OperateException with a message or no-argument constructor and nothing else.
 */
package com.garridex.calnero.enactmentservice.exception;

public class ProcessDefLoadException extends OperateException {

	public ProcessDefLoadException(String message) {
		super(message);
	}

	public ProcessDefLoadException() {
		super();
	}
}
