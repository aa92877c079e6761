/*
 * A Swing action that only passes its name and optional icon to AbstractAction; its handler and
 * the static initPlugIn are empty, so triggering it has no effect.
 */
package com.garridex.calnero.form.data;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class ShowDataPanelAction extends AbstractAction {

  /**
   *
   * @param name String
   */
  public ShowDataPanelAction(String name) {
    super(name);
  }

  /**
   *
   * @param name String
   * @param icon Icon
   */
  public ShowDataPanelAction(String name, Icon icon) {
    super(name, icon);
  }
  public static void initPlugIn(){
  }
  public void actionPerformed(ActionEvent ae) {
  }
}
