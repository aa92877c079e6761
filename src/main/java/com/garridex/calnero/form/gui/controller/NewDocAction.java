/*
 * Replaces the content of the current command context's text pane with an empty HTML document
 * holding only an empty body.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;

import java.awt.event.ActionEvent;

import javax.swing.JTextPane;

public class NewDocAction extends AbstractCommand {

  public NewDocAction() {
    super();
  }

  public void execute(ActionEvent e) {
      Context theContext=FormDesigner.getCmdContext();
      JTextPane textPane = theContext.getTextPane();
      String newdoc = "<HTML><BODY></BODY></HTML>";

      textPane.setText(newdoc);
  }
}
