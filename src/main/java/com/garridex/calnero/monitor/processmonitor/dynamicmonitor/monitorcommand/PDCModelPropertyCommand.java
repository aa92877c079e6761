/*
 * Puts a ModelPropertyPanel into a modal 500 by 480 dialog centred on the screen each time execute
 * runs. The constructors only pass the optional name and icon up to PDCCommand.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand;

import I18N.I18NTools;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.ModelPropertyPanel;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class PDCModelPropertyCommand extends PDCCommand {


  public PDCModelPropertyCommand() {
  }

  public PDCModelPropertyCommand(String name) {
    super(name);
  }

  public PDCModelPropertyCommand(String name, ImageIcon icon) {
    super(name, icon);
  }

  public void execute() {
    // The frame is never made visible here. It owns the dialog, is handed to the panel, and shares
    // the dialog's localized title.
    JFrame f = new JFrame(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.27"));
    JDialog dialog = new JDialog(f, I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.27"),
                                 true);
    dialog.getContentPane().add(new ModelPropertyPanel(f));
    dialog.setSize(500, 480);
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    // Halving the spare space centres the dialog, so a 1920 by 1080 screen places it at 710, 300.
    dialog.setLocation( (d.width - dialog.getSize().width) / 2,
                       (d.height - dialog.getSize().height) / 2);
    // Because the dialog was created modal, this call blocks until the user closes it.
    dialog.show();
  }

}
