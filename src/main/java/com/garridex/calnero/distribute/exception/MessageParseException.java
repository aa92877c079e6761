/*
 * Extends MessageException; both constructors pass straight through to it, with or without text.
 */
package com.garridex.calnero.distribute.exception;

public class MessageParseException extends MessageException {
	public MessageParseException(String msg) {
		super(msg);
	}

	public MessageParseException() {
	}
}
