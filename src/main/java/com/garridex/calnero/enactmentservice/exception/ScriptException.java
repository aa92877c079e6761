/*
 * OperateException subtype with no extra state, listed by class name in
 * ExceptionCompensationManage's table.
 */
package com.garridex.calnero.enactmentservice.exception;

/** @stereotype script exception */
public class ScriptException extends OperateException {
	
	public ScriptException(String msg) {
		super(msg);
	}
	
	public ScriptException() {
		super();
	}
}
