/*
 * Marker subtype of OperateException that adds no fields, letting callers catch it on its own.
 */
package com.garridex.calnero.enactmentservice.exception;

/** @stereotype exception */
public class DistributeException extends OperateException {
	
	public DistributeException(String msg) {
		super(msg);
	}
	
	public DistributeException() {
		super();
	}
}
