/*
 * DistributeException subtype and the common parent of the four message exceptions declared
 * alongside it.
 */
package com.garridex.calnero.distribute.exception;

import com.garridex.calnero.enactmentservice.exception.DistributeException;

public class MessageException extends DistributeException {
	public MessageException(String msg) {
		super(msg);
	}

	public MessageException() {
	}
}
