/*
 * DistributeException subtype whose two constructors delegate to the parent, with or without a
 * message.
 */
package com.garridex.calnero.distribute.exception;

import com.garridex.calnero.enactmentservice.exception.DistributeException;

public class DigitalSignException extends DistributeException {
	public DigitalSignException(String msg) {
		super(msg);
	}

	public DigitalSignException() {
	}
}
