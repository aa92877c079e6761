/*
 * Marker subtype of OperateException that adds no fields, letting callers catch it on its own.
 */
package com.garridex.calnero.enactmentservice.exception;

/** @stereotype exception */
public class StateAllowedException extends OperateException {
	
	public StateAllowedException(String msg) {
		super(msg);
	}
	
	public StateAllowedException() {
		super();
	}
}
