/*
 * DistributeException subtype; the message form passes text to the parent, and the bare form calls
 * its default constructor.
 */
package com.garridex.calnero.distribute.exception;

import com.garridex.calnero.enactmentservice.exception.DistributeException;

public class ConfigurationException extends DistributeException {
	public ConfigurationException(String msg) {
		super(msg);
	}

	public ConfigurationException() {
	}
}
