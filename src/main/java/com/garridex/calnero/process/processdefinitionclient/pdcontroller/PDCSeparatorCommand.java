/*
 * A command that does nothing when executed and reports itself as a separator.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

public class PDCSeparatorCommand extends PDCCommand {

	public void execute(){

	}

	public boolean isSeparator() {
		return true;
	}
}
