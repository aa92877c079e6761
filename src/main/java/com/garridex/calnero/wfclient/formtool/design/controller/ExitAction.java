/*
 * Menu action, labelled through I18NTools by key, that hides the design frame when triggered.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ExitAction extends AbstractAction
{
	public ExitAction()
	{
		super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller",
		"I18N.55"));
	}

	public void actionPerformed(ActionEvent e)
	{
		DesignFrame.instance().setVisible(false);
	}
}
