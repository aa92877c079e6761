package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * A form report action class. Performing it currently does nothing.
 */
public class ReportAction extends AbstractAction {
	/**
	 * Constructor
	 */
	public ReportAction() {
		// The action carries only a localized name; performing it has no effect.
		super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.168"));
	}

	/**
	 * Does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
	}
	
}
