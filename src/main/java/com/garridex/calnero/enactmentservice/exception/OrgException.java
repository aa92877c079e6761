/*
 * Marker subtype of OperateException, built empty or with a detail message, adding no behaviour.
 */
package com.garridex.calnero.enactmentservice.exception;

/** @stereotype exception */
public class OrgException extends OperateException {
	
	public OrgException(String msg) {
		super(msg);
	}
	
	public OrgException() {
		super();
	}
}
