/*
 * Opens the active file in an external program whose path is the first entry of the configured
 * getIePath list, passing FormDesigner.getCurrentFile as its argument. A modified file is first
 * saved through SaveFileAction, but only after the user confirms; cancelling opens nothing. Any
 * exception, including an empty path list or a failed launch, ends in an error message.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.form.FilePane;
import com.garridex.calnero.form.FormDesigner;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class PreviewInExploreAction extends AbstractAction {
	public void actionPerformed(ActionEvent ae) {
		try {
			FilePane currentFilePane = FormDesigner.getOpenedFileListPane().getActiveFilePane();
			if (currentFilePane.isModify()) {
				// showConfirmDialog returns 0 (OK_OPTION) for OK; Cancel or closing the prompt
				// skips both the save and the launch.
				if (JOptionPane.showConfirmDialog(FormDesigner.getMainFrame(), I18NTools.getString(
						"com.garridex.calnero.form.gui.controller", "I18N.103")
						+ "?", I18NTools.getString(
						"com.garridex.calnero.form.gui.controller", "I18N.104"), JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.QUESTION_MESSAGE) == 0) {
					new SaveFileAction().actionPerformed(ae);
					Runtime.getRuntime().exec(
							new String[] { FormDesigner.getConfigBuilder().getIePath().get(0).toString(),
									FormDesigner.getCurrentFile() });
				}
			} else {
				Runtime.getRuntime().exec(
						new String[] { FormDesigner.getConfigBuilder().getIePath().get(0).toString(),
								FormDesigner.getCurrentFile() });
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(FormDesigner.getMainFrame(), "InterExplorer"
					+ I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.105") + "\n"
					+ I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.74"), I18NTools
					.getString("com.garridex.calnero.form.gui.controller", "I18N.106"),
					JOptionPane.ERROR_MESSAGE);
		}
	}
}
