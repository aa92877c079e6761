/*
 * Moves the diagram tab pane forward one page, after showing a flash message. execute has no other
 * effect and holds no state of its own.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;

public class PDCGoAfterLayerCommand extends PDCCommand {
	public PDCGoAfterLayerCommand() {
		super();
	}

	public PDCGoAfterLayerCommand(String label) {
		super(label);
	}

	public PDCGoAfterLayerCommand(String label, ImageIcon icon) {
		super(label, icon);
	}
	
	/**
	 * 执行命令
	 */
	public void execute(){
		MessageManager.showFlashMessage(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.pdcontroller",
				"I18N.29"));
		// Which page counts as "after" and what happens at the last page is decided inside
		// goAfterPage.
		Globals.getTabbedPane().goAfterPage();
	}
}
