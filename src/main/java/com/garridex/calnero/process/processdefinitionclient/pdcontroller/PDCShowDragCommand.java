/*
 * A check-item command that flips the global drag-line flag each time it runs, after a flash
 * message, and reports that same flag as its checked state so the item mirrors the setting.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;

public class PDCShowDragCommand extends PDCCommand {

	public PDCShowDragCommand() {
		super();
	}

	public PDCShowDragCommand(String label) {
		super(label);
	}

	public PDCShowDragCommand(String label, ImageIcon icon) {
		super(label, icon);
	}

	public void execute(){
		MessageManager.showFlashMessage(
			I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller","I18N.51")
		);
		
		// The flag lives in Globals and is shared, so two runs in a row restore the original
		// value.
		Globals.setDragLine(!Globals.getDragLine());
	}

	public boolean isCheckItem(){
		return true;
	}

	public boolean getState() {
		return Globals.getDragLine();
	}

}
