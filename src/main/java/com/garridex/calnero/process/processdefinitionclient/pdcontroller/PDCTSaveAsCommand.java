/*
 * A command whose execute method does nothing; its constructors only pass an optional label and
 * icon on to the base command.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import javax.swing.ImageIcon;

public class PDCTSaveAsCommand extends PDCCommand {

	public PDCTSaveAsCommand() {
		super();
	}

	public PDCTSaveAsCommand(String label) {
		super(label);
	}

	public PDCTSaveAsCommand(String label, ImageIcon icon) {
		super(label, icon);
	}

	public void execute(){
	}

}
