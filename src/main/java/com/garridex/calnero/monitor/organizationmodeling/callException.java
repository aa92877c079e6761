/*
 * Checked exception that only passes its message to Exception's constructor.
 */
package com.garridex.calnero.monitor.organizationmodeling;

public class callException extends Exception {

	public callException(String message) {
		super(message);
	}
}
