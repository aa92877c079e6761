/*
 * Shows or hides the active file pane's property area by moving its design pane's split divider.
 * The event source must be a JCheckBoxMenuItem. Hiding saves the current divider position and
 * pushes the divider to the file pane's full width, and showing restores the saved position.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FilePane;
import com.garridex.calnero.form.FormDesigner;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;

public class DisplayPropertyPaneAction extends AbstractAction {

	public void actionPerformed(ActionEvent ae) {
		FilePane selectedFilePane = FormDesigner.getOpenedFileListPane().getActiveFilePane();
		boolean state = ((JCheckBoxMenuItem) ae.getSource()).getState();
		int width = selectedFilePane.getWidth();
		if (state) {
			selectedFilePane.getDesignPane().getVSplitPane().setDividerLocation(
					FormDesigner.getPropertySplitPaneLocation());
		} else {
			FormDesigner.setPropertySplitPaneLocation(selectedFilePane.getDesignPane().getVSplitPane()
					.getDividerLocation());
			selectedFilePane.getDesignPane().getVSplitPane().setDividerLocation(width);
		}
	}
}
