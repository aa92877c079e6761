/*
 * A command whose execute method does nothing; its constructors only pass an optional label and
 * icon on to the base command.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import javax.swing.ImageIcon;

public class PDCTSaveCommand extends PDCCommand {

	public PDCTSaveCommand() {
		super();
	}

	public PDCTSaveCommand(String label) {
		super(label);
	}

	public PDCTSaveCommand(String label, ImageIcon icon) {
		super(label, icon);
	}

	public void execute(){
	}

}
