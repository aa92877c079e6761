/*
 * OperateException subtype with no extra state, whose class name is listed in
 * ExceptionCompensationManage's table.
 */
package com.garridex.calnero.enactmentservice.exception;

/** @stereotype exception */
public class ParsePerformerException extends OperateException {
	
	public ParsePerformerException(String msg) {
		super(msg);
	}
	
	public ParsePerformerException() {
		super();
	}
}
