/*
 * Checked exception created from a message; the two-argument constructor passes only the message
 * to Exception.
 */
package com.garridex.calnero.message.config;

public class ConfigurationException extends Exception {
	public ConfigurationException(String msg) {
		this(msg, null);

	}

	public ConfigurationException(String msg, Throwable t) {
		super(msg);

	}

}
