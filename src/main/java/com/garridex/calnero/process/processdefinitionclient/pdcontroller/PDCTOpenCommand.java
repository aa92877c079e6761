/*
 * A command whose execute method does nothing; its constructors only pass an optional label and
 * icon on to the base command.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import javax.swing.ImageIcon;

public class PDCTOpenCommand extends PDCCommand {

	public PDCTOpenCommand() {
		super();
	}

	public PDCTOpenCommand(String label) {
		super(label);
	}

	public PDCTOpenCommand(String label, ImageIcon icon) {
		super(label, icon);
	}

	public void execute(){
	}

}
