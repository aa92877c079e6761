/*
 * Collapses and restores the first pane of the applet's horizontal split pane. If the divider is
 * near position zero, it moves back to the remembered position. Otherwise the current position is
 * saved and the divider moves to zero.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;

public class PDCTogglePaneCommand extends PDCCommand {

	/**
	 * Divider position saved at the last collapse and shared by all instances; it starts at 0, so
	 * a restore before any collapse leaves the pane closed.
	 */
	private static int hOldDiv = 0;
	private static int bOldDiv = 0;


	public PDCTogglePaneCommand() {
		super();
	}

	public PDCTogglePaneCommand(String label) {
		super(label);
	}

	public PDCTogglePaneCommand(String label, ImageIcon icon) {
		super(label, icon);
	}

	public void execute(){
		MessageManager.showFlashMessage(
			I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller","I18N.55")
		);

		//judge the pane status
		int div = Globals.getApplet().getHorizontalSplitPane().getDividerLocation();

		// A divider under 5 pixels counts as collapsed; for example, at 200 the command saves 200
		// and moves to 0, and the next run moves it back to 200.
		if (div < 5) {
			Globals.getApplet().getHorizontalSplitPane().setDividerLocation(hOldDiv);
		} else {
			hOldDiv = div;
			Globals.getApplet().getHorizontalSplitPane().setDividerLocation(0);
		}

	}

	public boolean isCheckItem(){
		return true;
	}

	/**
	 * The checked state is always reported as false, whatever the pane's position.
	 */
	public boolean getState(){
		return false;
	}

}
