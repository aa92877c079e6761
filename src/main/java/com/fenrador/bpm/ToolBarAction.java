/*
 * Toolbar action that only carries a name and icon; its empty actionPerformed makes clicks do
 * nothing.
 */
package com.fenrador.bpm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ToolBarAction extends AbstractAction {

	public ToolBarAction(String name, Icon icon) {

		super(name, icon);
	}

	public void actionPerformed(ActionEvent e) {

	}

}
