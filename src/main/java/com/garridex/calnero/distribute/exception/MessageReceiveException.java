/*
 * Extends MessageException; a catch of MessageException or DistributeException also handles it.
 */
package com.garridex.calnero.distribute.exception;

public class MessageReceiveException extends MessageException {
	public MessageReceiveException(String msg) {
		super(msg);
	}

	public MessageReceiveException() {
	}
}
