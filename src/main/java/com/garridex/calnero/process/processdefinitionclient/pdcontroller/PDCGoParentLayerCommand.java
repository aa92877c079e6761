/*
 * Switches the diagram tab pane to the parent page of the current one, after showing a flash
 * message. execute has no other effect and holds no state of its own.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;

public class PDCGoParentLayerCommand extends PDCCommand {
	public PDCGoParentLayerCommand(){
		super();
	}

	public PDCGoParentLayerCommand(String label) {
		super(label);
	}

	public PDCGoParentLayerCommand(String label, ImageIcon icon) {
		super(label, icon);
	}
	
	/**
	 * 执行命令
	 */
	public void execute(){
		MessageManager.showFlashMessage(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.pdcontroller",
				"I18N.31"));
		// Which page is the parent is worked out by activateParentPage.
		Globals.getTabbedPane().activateParentPage();
	}
}
