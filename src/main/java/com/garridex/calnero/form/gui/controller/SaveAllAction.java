/*
 * Saves every modified tab in the opened file list, uploading those with a server path, then
 * restores the originally selected tab and disables saveallButton, saveButton and MENU_FILE items
 * 8 and 10. Nothing happens when no tab is open.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FilePane;
import com.garridex.calnero.form.FormDesigner;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class SaveAllAction extends AbstractAction {
	public void actionPerformed(ActionEvent ae) {
		execute();
	}

	public void execute() {
		if (FormDesigner.getOpenedFileListPane().getTabCount() > 0) {
			// Each modified tab is saved and marked clean. A tab with a server path also runs
			// SaveFileToServerAction, which acts on the active pane, so tab i is made active first.
			int selectedIndex = FormDesigner.getOpenedFileListPane().getSelectedIndex();
			for (int i = 0; i < FormDesigner.getOpenedFileListPane().getTabCount(); i++) {
				if (((FilePane) FormDesigner.getOpenedFileListPane().getComponentAt(i)).isModify()) {
					((FilePane) FormDesigner.getOpenedFileListPane().getComponentAt(i)).saveDoc();
					((FilePane) FormDesigner.getOpenedFileListPane().getComponentAt(i)).setModify(false);
					String fileOnServer = ((FilePane) FormDesigner.getOpenedFileListPane().getComponentAt(i))
							.getServerFilePath();
					// A tab without a server path stops after its local save, and the selected tab
					// is not changed for it.
					if (fileOnServer == null || fileOnServer == "") {
						continue;
					}
					FormDesigner.getOpenedFileListPane().setSelectedIndex(i);
					new SaveFileToServerAction().actionPerformed(null);
				}
			}
			// Restores the tab that was active before the loop, since each upload switched the
			// selection to its own tab.
			FormDesigner.getOpenedFileListPane().setSelectedIndex(selectedIndex);
			FormDesigner.getSysToolBar().saveallButton.setEnabled(false);
			FormDesigner.getSysToolBar().saveButton.setEnabled(false);
			FormDesigner.MENU_FILE.getItem(8).setEnabled(false);
			FormDesigner.MENU_FILE.getItem(10).setEnabled(false);
		}
	}
}
