/*
 * DistributeException subtype offering message and no-message constructors that both defer to the
 * parent class.
 */
package com.garridex.calnero.distribute.exception;

import com.garridex.calnero.enactmentservice.exception.DistributeException;

public class EngineException extends DistributeException {
	public EngineException(String msg) {
		super(msg);
	}

	public EngineException() {
	}
}
