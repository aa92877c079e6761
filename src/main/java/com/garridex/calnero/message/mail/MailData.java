/*
 * Interface exposing data and accepting flag changes, both as two-dimensional string arrays.
 */
package com.garridex.calnero.message.mail;

public interface MailData {
	public String[][] getData();

	public void modifyFlag(String[][] flag);
}
