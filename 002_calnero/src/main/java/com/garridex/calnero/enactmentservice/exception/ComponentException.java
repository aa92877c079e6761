/*
 * OperateException subtype that can also wrap another Throwable, kept in its own field and
 * returned by the overriding getCause.
 */
package com.garridex.calnero.enactmentservice.exception;

/**
 * @stereotype exception
 */
public class ComponentException extends OperateException {
	
	public ComponentException() {
		super();
	}
	
	public ComponentException(String s) {
		super(s);
	}
	
	private Throwable cause;
	public ComponentException(Throwable t) {
		cause = t;
	}
	
	public Throwable getCause() {
		return cause;
	}
}
