/*
 * Select-all is delegated to the action stored under key "select-all" in the command context's
 * action map, passing the same event through.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.Action;

public class SelectAllAction extends AbstractCommand {
  /**
   * execute
   *
   * @param e ActionEvent
   */
  public void execute(ActionEvent e) {
    Context theContext = FormDesigner.getCmdContext();
    HashMap theAction = theContext.getActionsArray();
    ( (Action) theAction.get("select-all")).actionPerformed(e);
  }

}
