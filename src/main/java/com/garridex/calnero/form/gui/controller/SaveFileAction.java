/*
 * Saves the active pane, uploads it through SaveFileToServerAction when it has a server path,
 * marks it unmodified and disables saveButton and MENU_FILE item 8. saveallButton and item 10 are
 * disabled only when no open tab is still modified.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FilePane;
import com.garridex.calnero.form.FormDesigner;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class SaveFileAction extends AbstractAction {
	public void actionPerformed(ActionEvent ae) {
		execute();
	}

	public void execute() {

		FormDesigner.getOpenedFileListPane().getActiveFilePane().saveDoc();
		String fileOnServer = FormDesigner.getOpenedFileListPane().getActiveFilePane().getServerFilePath();

		if (fileOnServer == null || fileOnServer == "") {
		} else {
			new SaveFileToServerAction().actionPerformed(null);

		}
		FormDesigner.getOpenedFileListPane().getActiveFilePane().setModify(false);
		FormDesigner.getSysToolBar().saveButton.setEnabled(false);
		FormDesigner.MENU_FILE.getItem(8).setEnabled(false);

		// Starts true so that with zero tabs the save-all controls stay as they are; otherwise it
		// ends false only when every tab reports isModify false.
		boolean isModify = true;
		if (FormDesigner.getOpenedFileListPane().getTabCount() > 0) {
			for (int i = 0; i < FormDesigner.getOpenedFileListPane().getTabCount(); i++) {
				if (((FilePane) FormDesigner.getOpenedFileListPane().getComponentAt(i)).isModify()) {
					isModify = true;
					break;
				} else
					isModify = false;
			}
		}
		if (!isModify) {
			FormDesigner.getSysToolBar().saveallButton.setEnabled(false);
			FormDesigner.MENU_FILE.getItem(10).setEnabled(false);
		}

	}
}
