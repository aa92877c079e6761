/*
 * Extends MessageException, and its constructors forward to it with or without a message.
 */
package com.garridex.calnero.distribute.exception;

public class MessageSendException extends MessageException {
	public MessageSendException(String msg) {
		super(msg);
	}

	public MessageSendException() {
	}
}
