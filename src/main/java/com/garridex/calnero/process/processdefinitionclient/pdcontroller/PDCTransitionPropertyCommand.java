/*
 * Opens a new transition property panel as a dialog owned by the applet each time it runs, with no
 * flash message and no check of the current selection.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.mainframe.TransitionPropertyPanel;

import javax.swing.ImageIcon;

public class PDCTransitionPropertyCommand extends PDCCommand {

	public PDCTransitionPropertyCommand() {
		super();
	}

	public PDCTransitionPropertyCommand(String label) {
		super(label);
	}

	public PDCTransitionPropertyCommand(String label, ImageIcon icon) {
		super(label, icon);
	}

	public void execute(){
		new TransitionPropertyPanel().showDialog(Globals.getApplet());
	}
}
