/*
 * Checked exception, optionally carrying a message, that callers must catch or declare.
 */
package com.garridex.calnero.hacluster;

public class ProcessMonitorException extends Exception {

	public ProcessMonitorException() {
		super();
	}

    public ProcessMonitorException(String message) {
        super(message);
    }
}
