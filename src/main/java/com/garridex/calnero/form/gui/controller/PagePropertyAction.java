package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

/**
 * This class stands for setting properties for each new page
 */

public class PagePropertyAction extends AbstractCommand {

  public PagePropertyAction() {
  }

  /**

   * This method sets the properties to a new page if needed
   * @param e the action event
   */
  public void execute(ActionEvent e) {
    DialogFactory dFactory = new DialogFactory();
    // Index 6 must map to a PageSetDialog in DialogFactory, or this cast fails at run time.
    PageSetDialog pageSetDialog = (PageSetDialog) dFactory.getDialog(6, FormDesigner.getMainFrame());
    // Fixed size and no resizing, so the centering below stays correct.
    pageSetDialog.setSize(378, 300);
    pageSetDialog.setResizable(false);
    java.awt.Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    pageSetDialog.setLocation( (d.width - pageSetDialog.getSize().width) / 2,
                              (d.height - pageSetDialog.getSize().height) / 2);
    pageSetDialog.show();
  }

}
