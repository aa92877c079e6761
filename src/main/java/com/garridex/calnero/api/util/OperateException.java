package com.garridex.calnero.api.util;

/**
 * Customized exception carrying a detail message.
 * 
 */
public class OperateException extends Exception {

	/**
	 * Creates a new instance of <code>OperateException</code> with the
	 * specified detail message.
	 */
	public OperateException(String message) {
		// The message is available through getMessage.
		super(message);
	}
}
