/*
 * Toolbar action that carries a label and an icon; clicking it currently does nothing.
 */
package com.fenrador.bpm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/***
 * 连接知识库ToolBar
 */

class ConnectToolBarAction extends AbstractAction {

	public ConnectToolBarAction(String text, Icon icon) {
		super(text, icon);
	}

	public void actionPerformed(ActionEvent evt) {
		
	}
}
