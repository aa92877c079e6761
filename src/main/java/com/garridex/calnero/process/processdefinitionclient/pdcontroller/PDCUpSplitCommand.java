/*
 * Toggles the bottom split pane between its maximum divider location and the previous one. When
 * the divider already sits at the maximum, it returns to the last location the split pane
 * recorded. Otherwise it moves to the maximum.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;

public class PDCUpSplitCommand extends PDCCommand {

	public PDCUpSplitCommand() {
		super();
	}

	public PDCUpSplitCommand(String label) {
		super(label);
	}

	public PDCUpSplitCommand(String label, ImageIcon icon) {
		super(label, icon);
	}

	public void execute(){
		MessageManager.showFlashMessage(
			I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller","I18N.57")
		);

		//judge the bottom pane status
		int div = Globals.getApplet().getBottomSplitPane().getDividerLocation();
		// The split pane keeps its own record of the previous divider position, so this class
		// holds no state. For example, with the divider at 120 and a maximum of 400, it moves to
		// 400, and the next run brings it back to 120.
		int oldDiv = Globals.getApplet().getBottomSplitPane().getLastDividerLocation();
		int maxDiv = Globals.getApplet().getBottomSplitPane().getMaximumDividerLocation();

		if (div == maxDiv) {
			Globals.getApplet().getBottomSplitPane().setDividerLocation(oldDiv);
		} else {
			Globals.getApplet().getBottomSplitPane().setDividerLocation(maxDiv);
		}
	}

}
