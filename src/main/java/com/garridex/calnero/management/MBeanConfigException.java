/*
 * Checked exception, created with or without a detail message.
 */
package com.garridex.calnero.management;

public class MBeanConfigException extends Exception {

	/**
	 * Default constructor.
	 */
	public MBeanConfigException() {
		super();
	}

	/**
	 * Constructor with argument.
	 */
	public MBeanConfigException(String msg) {
		// Exception keeps the message, so getMessage returns it.
		super(msg);
	}
}
