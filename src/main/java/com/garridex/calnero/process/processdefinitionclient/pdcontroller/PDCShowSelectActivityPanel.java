/*
 * Opens the activity selection dialog with a localized title and no parent component, then prints
 * whatever the dialog returns to standard output.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.form.data.SelectActivityPanel;

import javax.swing.ImageIcon;

public class PDCShowSelectActivityPanel extends PDCCommand {

	public PDCShowSelectActivityPanel() {
		super();
	}

	public PDCShowSelectActivityPanel(String label) {
		super(label);
	}

	public PDCShowSelectActivityPanel(String label, ImageIcon icon) {
		super(label, icon);
	}

	public void execute(){
		// The dialog's result is only printed; nothing is stored or applied to a diagram.
		System.out.println(SelectActivityPanel.showDialog(null,
				I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller","I18N.54")
		));
	}
}
