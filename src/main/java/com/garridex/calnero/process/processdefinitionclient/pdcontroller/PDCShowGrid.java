/*
 * A check-item command that toggles grid visibility. It flashes a message, then, if a diagram is
 * open, shows or hides that diagram's grid and flips the global grid flag, which also serves as
 * the item's checked state.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.process.processdefinitionclient.pdview.PDCProcessDiagram;

import javax.swing.ImageIcon;

public class PDCShowGrid extends PDCCommand {

	public PDCShowGrid() {
		super();
	}

	public PDCShowGrid(String label) {
		super(label);
	}

	public PDCShowGrid(String label, ImageIcon icon) {
		super(label, icon);
	}

	public void execute(){
		MessageManager.showFlashMessage(
			I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller","I18N.52")
		);

		//get the current editor
		PDCProcessDiagram pdcpd = (PDCProcessDiagram)Globals.getCurDiagram();

		if (pdcpd == null)
			return;
		// The diagram is set from the negated flag before the flag itself flips, so both end with
		// the same value; for example, a false flag gives a visible grid and a true flag. The cast
		// requires the current diagram to be a PDCProcessDiagram.
		pdcpd.setGridVisible(!Globals.getGridVisible());

		Globals.setGridVisible(!Globals.getGridVisible());
	}

	public boolean isCheckItem(){
		return true;
	}

	public boolean getState(){
		return Globals.getGridVisible();
	}

}
