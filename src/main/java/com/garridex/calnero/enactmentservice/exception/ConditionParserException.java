/*
 * OperateException subtype with no state of its own, whose class name is listed in
 * ExceptionCompensationManage's table.
 */
package com.garridex.calnero.enactmentservice.exception;

/** @stereotype exception */
public class ConditionParserException extends OperateException {
	
	public ConditionParserException(String msg) {
		super(msg);
	}
	
	public ConditionParserException() {
		super();
	}
}
