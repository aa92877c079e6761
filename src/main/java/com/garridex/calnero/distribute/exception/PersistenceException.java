/*
 * DistributeException subtype; the message constructor forwards text, and the bare one calls the
 * parent's default.
 */
package com.garridex.calnero.distribute.exception;

import com.garridex.calnero.enactmentservice.exception.DistributeException;

public class PersistenceException extends DistributeException {
	public PersistenceException(String msg) {
		super(msg);
	}

	public PersistenceException() {
	}
}
