/*
 * OperateException subtype with no state of its own, whose class name is the first entry in
 * ExceptionCompensationManage's table.
 */
package com.garridex.calnero.enactmentservice.exception;

/** @stereotype exception */
public class SubsequentConditionsException extends OperateException {
	
	public SubsequentConditionsException(String msg) {
		super(msg);
	}
	
	public SubsequentConditionsException() {
		super();
	}
}
