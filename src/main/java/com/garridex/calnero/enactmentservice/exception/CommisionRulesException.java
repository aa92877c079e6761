/*
 * Marker subtype of OperateException, built empty or with a detail message, adding no state of its
 * own.
 */
package com.garridex.calnero.enactmentservice.exception;

/** @stereotype exception */
public class CommisionRulesException extends OperateException {

	public CommisionRulesException(String msg) {
		super(msg);
	}
	
	public CommisionRulesException() {
		super();
	}
}
