/*
 * Moves the diagram tab pane back one page, after showing a flash message. execute has no other
 * effect and holds no state of its own.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;

public class PDCGoBeforeLayerCommand extends PDCCommand {
	public PDCGoBeforeLayerCommand() {
		super();
	}

	public PDCGoBeforeLayerCommand(String label) {
		super(label);
	}

	public PDCGoBeforeLayerCommand(String label, ImageIcon icon) {
		super(label, icon);
	}
	
	/**
	 * 执行命令
	 */
	public void execute(){
		MessageManager.showFlashMessage(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.pdcontroller",
				"I18N.30"));
		// Behaviour at the first page is left to goBeforePage.
		Globals.getTabbedPane().goBeforePage();
	}

}
