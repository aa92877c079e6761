/*
 * Swing action that opens a modal SystemConfigDialog over the designer's main frame, whether it is
 * fired as an action or called directly through execute().
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.SystemConfigDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * <p>
 * Title:系统配置
 * </p>
 * <p>
 * Description:系统配置
 * </p>
 */
public class SystemConfigAction extends AbstractAction
{
  public void actionPerformed(ActionEvent ae)
  {
    execute();
  }

  public void execute()
  {
    SystemConfigDialog systemConfigDialog = new SystemConfigDialog(FormDesigner.getMainFrame(), I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.138"), true);
    // The size is fixed at 560 by 400 and the dialog is centred on the main frame. The dialog is
    // created modal, so show() blocks until it closes.
    systemConfigDialog.setSize(560, 400);
    systemConfigDialog.setLocationRelativeTo(FormDesigner.getMainFrame());
    systemConfigDialog.show();
  }

}
