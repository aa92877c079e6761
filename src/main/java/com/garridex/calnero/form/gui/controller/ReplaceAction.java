/*
 * Obtains the shared command context through FormDesigner and returns without changing any pane.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;

import java.awt.event.ActionEvent;

public class ReplaceAction extends AbstractCommand {
	public void execute(ActionEvent e) {
		FormDesigner.getCmdContext();
	}
}
