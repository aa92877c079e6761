/*
 * Marker subtype of OperateException, built empty or with a detail message, adding no behaviour.
 */
package com.garridex.calnero.enactmentservice.exception;

/** @stereotype exception */
public class ScriptInvokeException extends OperateException {
	
	public ScriptInvokeException(String msg) {
		super(msg);
	}
	
	public ScriptInvokeException() {
		super();
	}
}
