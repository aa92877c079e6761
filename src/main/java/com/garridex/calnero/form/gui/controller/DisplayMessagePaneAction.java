/*
 * Shows or hides the bottom part of the main frame's horizontal split pane and keeps the View menu
 * item at index 1 and the toolbar toggle in step with the new state.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;

public class DisplayMessagePaneAction extends AbstractAction {

	public void actionPerformed(ActionEvent ae) {
		boolean isDisplay = false;
		// The JCheckBoxMenuItem test must come before the plain JMenuItem test, since a check box
		// item is also a JMenuItem. A plain menu item always shows the pane, and any other source
		// leaves isDisplay false and hides it.
		if (ae.getSource() instanceof JCheckBoxMenuItem) {
			isDisplay = ((JCheckBoxMenuItem) ae.getSource()).getState();
			FormDesigner.getSysToolBar().displayMessageButton.setSelected(isDisplay);
		} else if (ae.getSource() instanceof JToggleButton) {
			isDisplay = ((JToggleButton) ae.getSource()).isSelected();
			JMenu menu = FormDesigner.MENU_VIEW;
			FormDesigner.getSysMenuBar();
			((JCheckBoxMenuItem) menu.getItem(1)).setState(isDisplay);
		} else if (ae.getSource() instanceof JMenuItem) {
			isDisplay = true;
			JMenu menu = FormDesigner.MENU_VIEW;
			FormDesigner.getSysMenuBar();
			((JCheckBoxMenuItem) menu.getItem(1)).setState(isDisplay);
			FormDesigner.getSysToolBar().displayMessageButton.setSelected(isDisplay);
		}
		int height = FormDesigner.getMainFrame().getHeight();
		if (isDisplay) {
			FormDesigner.getMainFrame().getHorizonalSplitPane().setDividerLocation(
					FormDesigner.getHSplitPaneLocation());
		} else {
			// The divider position is saved only when hiding, so showing restores the last visible
			// layout. With a frame height of 700 the hidden divider sits at 600.
			FormDesigner.setHSplitPaneLocation(FormDesigner.getMainFrame().getHorizonalSplitPane()
					.getDividerLocation());
			FormDesigner.getMainFrame().getHorizonalSplitPane().setDividerLocation(height - 100);
		}

		FormDesigner.getMainFrame().getHorizonalSplitPane().getBottomComponent().setVisible(
				isDisplay);
	}
}
