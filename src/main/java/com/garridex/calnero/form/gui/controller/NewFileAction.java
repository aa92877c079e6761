/*
 * Action that opens the modal new-file dialog over the main frame, with a localized title. Menu
 * and toolbar triggers go through actionPerformed, and other callers can call execute directly.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.NewFileDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class NewFileAction extends AbstractAction {

  public NewFileAction() {
    super();
  }

  /**
   * The event is not used; everything happens in execute.
   */
  public void actionPerformed(ActionEvent ae) {
    execute();
  }

  public void execute() {
    NewFileDialog newfileDialog = new NewFileDialog(
        FormDesigner.getMainFrame(), I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.70"), true);

    newfileDialog.show();
  }
}
