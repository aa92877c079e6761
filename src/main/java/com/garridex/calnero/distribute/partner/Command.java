/*
 * One-method contract whose execute returns a String and may throw any Exception.
 */
package com.garridex.calnero.distribute.partner;

public interface Command {
	public String execute() throws Exception;
}
