/*
 * Reports a site that clashes with an existing one; getMessage returns the constructor's text, not
 * the superclass message.
 */
package com.garridex.calnero.form.ftpclient;

public class DuplicateSiteException extends Exception {
	protected String message = null;

	public DuplicateSiteException() {
		this("DuplicateSiteException: A Site with this name/attributes already exists.");
	}

	public DuplicateSiteException(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
