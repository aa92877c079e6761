/*
 * Builds a ProjectPropertiesDialog owned by the main frame with the modal flag true, sizes it to
 * 560x400, centres it on the main frame and shows it; actionPerformed only forwards to execute.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.ProjectPropertiesDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ProjectPropertiesAction extends AbstractAction {
	public ProjectPropertiesAction() {
	}

	public void actionPerformed(ActionEvent ae) {
		execute();
	}

	public void execute() {
		ProjectPropertiesDialog projectPropertiesDialog = new ProjectPropertiesDialog(FormDesigner.getMainFrame(),
				I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.107"), true);
		projectPropertiesDialog.setSize(560, 400);
		projectPropertiesDialog.setLocationRelativeTo(FormDesigner.getMainFrame());
		projectPropertiesDialog.show();
	}
}
