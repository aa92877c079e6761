/*
 * Extends MessageException, so a catch of MessageException also catches this type.
 */
package com.garridex.calnero.distribute.exception;

public class MessageHandleException extends MessageException {
	public MessageHandleException(String msg) {
		super(msg);
	}

	public MessageHandleException() {
	}
}
