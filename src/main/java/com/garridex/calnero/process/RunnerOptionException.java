/*
 * Unchecked error for a null setting; it extends NullPointerException, so handlers for that type
 * catch it too.
 */
package com.garridex.calnero.process;

public class RunnerOptionException extends NullPointerException{
	public RunnerOptionException() {
		super();
	}
	public RunnerOptionException(String msg) {
		super(msg);
	}
	public RunnerOptionException(Exception ex) {
		super(ex.getMessage());
	}
}
