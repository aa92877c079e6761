package com.garridex.calnero.form.gui.controller;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * A basic implementation of the command
 * 
 */
public abstract class AbstractCommand extends AbstractAction implements Command{

  public AbstractCommand() {
  }

  /**
   * Every command's Swing event is routed to execute, so subclasses implement only that.
   */
  public void actionPerformed(ActionEvent ae) {
    execute(ae);
  }

  /*
   * An actionPerformed method uses this execute method to
   * execute the command
   */
  public abstract void execute(ActionEvent ae);
}
