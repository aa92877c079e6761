/*
 * DistributeException subtype; both constructors delegate to the parent, with the message passed
 * through unchanged.
 */
package com.garridex.calnero.distribute.exception;

import com.garridex.calnero.enactmentservice.exception.DistributeException;

public class KeyManagerException extends DistributeException {
	public KeyManagerException(String msg) {
		super(msg);
	}

	public KeyManagerException() {
	}
}
