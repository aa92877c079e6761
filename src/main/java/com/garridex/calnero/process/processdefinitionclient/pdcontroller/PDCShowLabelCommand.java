/*
 * A check-item command that flips the global show-label flag, reports that flag as its checked
 * state, and repaints the open diagram so the change shows at once.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;

public class PDCShowLabelCommand extends PDCCommand {

	public PDCShowLabelCommand() {
		super();
	}

	public PDCShowLabelCommand(String label) {
		super(label);
	}

	public PDCShowLabelCommand(String label, ImageIcon icon) {
		super(label, icon);
	}

	public void execute(){
		MessageManager.showFlashMessage(
			I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller","I18N.53")
		);
		
		// The flag is flipped before the diagram check, so the setting changes even when no
		// diagram is open.
		Globals.setShowLabel(!Globals.getShowLabel());
		// The diagram is repainted only when one is open.
		if (Globals.getCurDiagram() != null) {
			Globals.getCurDiagram().repaint();
		}
	}

	public boolean isCheckItem(){
		return true;
	}

	public boolean getState() {
		return Globals.getShowLabel();
	}

}
