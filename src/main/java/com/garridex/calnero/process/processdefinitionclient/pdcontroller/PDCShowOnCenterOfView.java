/*
 * Asks the current diagram to move its selected component to the centre of the view; unlike the
 * other commands here it shows no flash message and does not check whether a diagram is open.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;

import javax.swing.ImageIcon;

public class PDCShowOnCenterOfView extends PDCCommand {

	public PDCShowOnCenterOfView() {
		super();
	}

	public PDCShowOnCenterOfView(String label) {
		super(label);
	}

	public PDCShowOnCenterOfView(String label, ImageIcon icon) {
		super(label, icon);
	}

	public void execute(){
		Globals.getCurDiagram().setSelectedComponentAtCenter();
	}
}
