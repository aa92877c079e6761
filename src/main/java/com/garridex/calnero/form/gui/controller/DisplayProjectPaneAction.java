/*
 * Shows or hides the left part of the main frame's vertical split pane, syncing the toolbar toggle
 * and the View menu item at index 2. When hidden, the divider is moved to 0 after its position is
 * saved; when shown, the saved position is restored. A source that is neither a check box item nor
 * a toggle hides the pane.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JToggleButton;

public class DisplayProjectPaneAction extends AbstractAction {

	public void actionPerformed(ActionEvent ae) {
		boolean isDisplay = false;
		if (ae.getSource() instanceof JCheckBoxMenuItem) {
			isDisplay = ((JCheckBoxMenuItem) ae.getSource()).getState();
			FormDesigner.getSysToolBar().displayProjectButton.setSelected(isDisplay);
		} else if (ae.getSource() instanceof JToggleButton) {
			isDisplay = ((JToggleButton) ae.getSource()).isSelected();
			JMenu menu = FormDesigner.MENU_VIEW;
			FormDesigner.getSysMenuBar();
			((JCheckBoxMenuItem) menu.getItem(2)).setState(isDisplay);
		}
		if (isDisplay) {
			FormDesigner.getMainFrame().getVerticalSplitPane().setDividerLocation(
					FormDesigner.getVSplitPaneLocation());
		} else {
			FormDesigner.setVSplitPaneLocation(FormDesigner.getMainFrame().getVerticalSplitPane().getDividerLocation());
			FormDesigner.getMainFrame().getVerticalSplitPane().setDividerLocation(0);
		}
		
		FormDesigner.getMainFrame().getVerticalSplitPane().getLeftComponent().setVisible(isDisplay);
	}
}
