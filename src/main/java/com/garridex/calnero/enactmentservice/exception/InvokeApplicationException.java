/*
 * OperateException subtype with no extra state, whose class name appears in
 * ExceptionCompensationManage's table.
 */
package com.garridex.calnero.enactmentservice.exception;

/** @stereotype exception */
public class InvokeApplicationException extends OperateException {
	
	public InvokeApplicationException(String msg) {
		super(msg);
	}
	
	public InvokeApplicationException() {
		super();
	}
}
