/*
 * OperateException subtype with no state of its own, whose class name is listed in
 * ExceptionCompensationManage's table.
 */
package com.garridex.calnero.enactmentservice.exception;

/** @stereotype exception */
public class ParticipantFunctionException extends OperateException {
	
	public ParticipantFunctionException(String msg) {
		super(msg);
	}
	
	public ParticipantFunctionException() {
		super();
	}
}
