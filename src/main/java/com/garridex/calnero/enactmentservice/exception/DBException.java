/*
 * Marker subtype of OperateException, built empty or with a detail message, adding no behaviour.
 */
package com.garridex.calnero.enactmentservice.exception;

/** @stereotype exception */
public class DBException extends OperateException {
	
	public DBException(String msg) {
		super(msg);
	}
	
	public DBException() {
		super();
	}
}
