/*
 * A command that, when executed, shows a localized flash message and then asks the mode-selection
 * view to select every element; its constructors only pass an optional label and icon on to the
 * base command.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.process.processdefinitionclient.pdview.ModeSelect;

import javax.swing.ImageIcon;

public class PDCSelectAllCommand extends PDCCommand {

	public PDCSelectAllCommand() {
		super();
	}

	public PDCSelectAllCommand(String label) {
		super(label);
	}

	public PDCSelectAllCommand(String label, ImageIcon icon) {
		super(label, icon);
	}

	public void execute(){
		MessageManager.showFlashMessage(
			I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller","I18N.47")
		);
		ModeSelect.selectAll();
	}

}
