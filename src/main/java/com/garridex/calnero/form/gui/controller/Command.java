/*
 * Declares one operation to run in response to an AWT action event.
 */
package com.garridex.calnero.form.gui.controller;

import java.awt.event.ActionEvent;

/**
 * 命令模式中的抽象命令接口。
 */

public interface Command {
  /**
   * Each implementation decides how to handle the event; nothing is returned.
   */
  public void execute(ActionEvent event);
}
