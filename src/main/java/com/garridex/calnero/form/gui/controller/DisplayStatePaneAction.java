/*
 * Shows or hides the main frame's state pane to match the checked state of the JCheckBoxMenuItem
 * that fired the event.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;

public class DisplayStatePaneAction extends AbstractAction {

	public void actionPerformed(ActionEvent ae) {

		FormDesigner.getMainFrame().getStatePane().setVisible(
				((JCheckBoxMenuItem) ae.getSource()).getState());
	}
}
