/*
 * Toolbar action with a label and an icon whose click handler is empty, so pressing it has no
 * effect.
 */
package com.fenrador.bpm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/***
 * 新建知识库ToolBar
 */

class CreateToolBarAction extends AbstractAction {

	public CreateToolBarAction(String text, Icon icon) {
		super(text, icon);		
    }

	public void actionPerformed(ActionEvent evt) {		
		     
		 
	}
}
