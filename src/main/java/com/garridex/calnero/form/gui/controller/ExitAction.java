/*
 * Closes all open files, updates the saved configuration, then ends the program: System.exit when
 * standalone, otherwise by disposing the main frame.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.SaveDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class ExitAction extends AbstractAction {

	public void actionPerformed(ActionEvent ae) {
		// A non-empty save list opens a SaveDialog instead of a plain confirmation; a null or
		// empty list goes to the OK/Cancel question.
		if (FormDesigner.getOpenedFileListPane().getSaveFiles() != null) {
			if (FormDesigner.getOpenedFileListPane().getSaveFiles().length > 0) {
				SaveDialog saveDialog = new SaveDialog(FormDesigner.getMainFrame(),
						I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.23"), true);
				saveDialog.setLocationRelativeTo(FormDesigner.getMainFrame());
				saveDialog.show();
				if (saveDialog.isOk()) {
					FormDesigner.getOpenedFileListPane().closeAllFiles();
					// The config is updated before System.exit, because nothing after exit would
					// run.
					FormDesigner.getConfigBuilder().updateConfig();
					if (FormDesigner.isStandAlone()) {
						System.exit(0);
					} else {
						FormDesigner.getMainFrame().dispose();
					}
				}
			} else {
				// The dialog offers OK and Cancel, and JOptionPane's OK_OPTION and YES_OPTION are
				// both 0, so pressing OK passes this test.
				if (JOptionPane.showConfirmDialog(FormDesigner.getMainFrame(),
						I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.24"),
						I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.26"),
						JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
					FormDesigner.getOpenedFileListPane().closeAllFiles();
					FormDesigner.getConfigBuilder().updateConfig();
					if (FormDesigner.isStandAlone()) {
						System.exit(0);
					} else {
						FormDesigner.getMainFrame().dispose();
					}
				}
			}
		} else {
			if (JOptionPane.showConfirmDialog(FormDesigner.getMainFrame(),
					I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.24"),
					I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.26"),
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
				FormDesigner.getOpenedFileListPane().closeAllFiles();
				FormDesigner.getConfigBuilder().updateConfig();
				if (FormDesigner.isStandAlone()) {
					System.exit(0);
				} else {
					FormDesigner.getMainFrame().dispose();
				}
			}
		}
	}

}
