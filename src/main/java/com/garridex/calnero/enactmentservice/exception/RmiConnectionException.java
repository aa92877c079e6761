/*
 * Marker subtype of OperateException that adds no fields, letting callers catch it on its own.
 */
package com.garridex.calnero.enactmentservice.exception;

/** @stereotype exception */
public class RmiConnectionException extends OperateException {
	
	public RmiConnectionException(String msg) {
		super(msg);
	}
	
	public RmiConnectionException() {
		super();
	}
}
