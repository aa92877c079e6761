/*
 * A Swing action whose actionPerformed and execute bodies are both empty.
 */
package com.garridex.calnero.form.gui.controller;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class FtpClientAction
    extends AbstractAction {

  public void actionPerformed(ActionEvent ae) {
  }

  public void execute() {
  }

}
