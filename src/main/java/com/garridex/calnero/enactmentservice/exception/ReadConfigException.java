/*
 * Marker subtype of OperateException, built empty or with a detail message, adding no state of its
 * own.
 */
package com.garridex.calnero.enactmentservice.exception;

/**
 * @stereotype exception
 */
public class ReadConfigException extends OperateException {
	public ReadConfigException(String msg) {
		super(msg);
	}

	public ReadConfigException() {
		super();
	}
}
