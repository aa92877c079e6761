/*
 * Collapses or restores the left panel by moving the applet's horizontal split pane divider
 * between 0 and its last position. The flash message is shown first, then the current divider
 * location decides which way to move.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;

/**
 * <p>Title: WorkFlow Project</p>
 * <p>Project full name: WorkFlowProcessApplication</p>
 * <p>Class name: PDCLeftSplitCommand</p>
 * <p>Description: 使左边面板展开/收缩</p>
 *
 */
public class PDCLeftSplitCommand extends PDCCommand {
	public PDCLeftSplitCommand() {
		super();
	}

	public PDCLeftSplitCommand(String label) {
		super(label);
	}

	public PDCLeftSplitCommand(String label, ImageIcon icon) {
		super(label, icon);
	}

	/**
	 * 执行命令
	 */
	public void execute(){
		MessageManager.showFlashMessage(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.pdcontroller",
				"I18N.35"));
		// Both locations are read before any change, because setDividerLocation replaces the last
		// divider location.
		int div = Globals.getApplet().getHorizontalSplitPane().getDividerLocation();
		int oldDiv = Globals.getApplet().getHorizontalSplitPane().getLastDividerLocation();
		
		int minDiv = 0;
		// With the divider at 200, it moves to 0 and the split pane remembers 200 as the last
		// location; the next run sees 0 and restores it to 200.
		if(div == minDiv) {
			Globals.getApplet().getHorizontalSplitPane().setDividerLocation(oldDiv);
		} else {
			Globals.getApplet().getHorizontalSplitPane().setDividerLocation(minDiv);
		}
	}
}
