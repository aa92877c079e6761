/*
 * Opens the font settings dialog after showing a localized flash message; a new dialog is created
 * on each execution and sized to 370 by 310 pixels before it is made visible.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.FontSettingDialog;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;

public class PDCSetFontCommand extends PDCCommand {

	public PDCSetFontCommand() {
		super();
	}

	public PDCSetFontCommand(String label) {
		super(label);
	}

	public PDCSetFontCommand(String label, ImageIcon icon) {
		super(label, icon);
	}

	public void execute(){
		MessageManager.showFlashMessage(
			I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller","I18N.50")
		);
		
		FontSettingDialog dlg = new FontSettingDialog();
		dlg.setSize(370, 310);

		dlg.setVisible(true);		
	}
}
