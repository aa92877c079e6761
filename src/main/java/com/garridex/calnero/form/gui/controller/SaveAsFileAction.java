/*
 * Asks for a target with a save dialog that starts at the current file and pre-selects the active
 * pane's path, writes the active document there with saveDocAs, then replaces the open tab for the
 * current file with one for the new file. An existing target first needs Yes in a confirmation;
 * No, Cancel or closing it leaves everything unchanged.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class SaveAsFileAction extends AbstractAction {
	public void actionPerformed(ActionEvent ae) {
		execute();
	}

	public void execute() {
		// 加载本地文件列表
		JFileChooser fileChooser = new JFileChooser(FormDesigner.getCurrentFile());
		fileChooser.setSelectedFile(new File(FormDesigner.getOpenedFileListPane().getActiveFilePane().getAbsoutPath()));
		fileChooser.setDialogTitle(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.162"));

		int ok = fileChooser.showSaveDialog(FormDesigner.getMainFrame());
		File newFile = fileChooser.getSelectedFile();

		// Cancel, an error or no selection returns before anything is saved.
		if (newFile == null || ok != JFileChooser.APPROVE_OPTION) {
			return;
		} else if (!newFile.exists()) {
			FormDesigner.getOpenedFileListPane().getActiveFilePane().saveDocAs(newFile);
			// Removal is keyed by FormDesigner.getCurrentFile, then the new file is opened in a
			// fresh pane.
			FormDesigner.getOpenedFileListPane().removeFilePane(FormDesigner.getCurrentFile());
			FormDesigner.getOpenedFileListPane().addFilePane(newFile);

		} else {
			int reWrite_ok = JOptionPane.showConfirmDialog(fileChooser, I18NTools.getString(
					"com.garridex.calnero.form.gui.controller", "I18N.109"), I18NTools.getString(
					"com.garridex.calnero.form.gui.controller", "I18N.28"), JOptionPane.YES_NO_CANCEL_OPTION);
			if (reWrite_ok == JOptionPane.YES_OPTION) {
				FormDesigner.getOpenedFileListPane().getActiveFilePane().saveDocAs(newFile);
				FormDesigner.getOpenedFileListPane().removeFilePane(FormDesigner.getCurrentFile());
				FormDesigner.getOpenedFileListPane().addFilePane(newFile);
			}
		}

	}
}
