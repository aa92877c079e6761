/*
 * DistributeException subtype with two constructors, one forwarding a message to the parent and
 * one calling its default.
 */
package com.garridex.calnero.distribute.exception;

import com.garridex.calnero.enactmentservice.exception.DistributeException;

public class RemoteServerManagerException extends DistributeException {
	public RemoteServerManagerException(String msg) {
		super(msg);
	}

	public RemoteServerManagerException() {
	}
}
