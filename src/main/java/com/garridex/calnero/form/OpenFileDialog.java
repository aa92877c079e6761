/*
 * A dialog whose content area is filled by a single JFileChooser, with the chooser's action events
 * routed to jFileChooser_actionPerformed.
 */
package com.garridex.calnero.form;

import I18N.I18NTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

public class OpenFileDialog extends JDialog {
  JPanel panel = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JFileChooser jFileChooser = new JFileChooser();
  /**
   * Passes owner, title and modality to JDialog, builds the layout, then packs the dialog to the
   * chooser's preferred size.
   */
  public OpenFileDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      pack();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The dialog has no owner frame, is not modal and uses a localized title.
   */
  public OpenFileDialog(){
    this(null, I18NTools.getString(("com.garridex.calnero.form"), "I18N.95"), false);
  }
  void jbInit() throws Exception {
    panel.setLayout(borderLayout1);
    // The chooser fires an action event when the user approves or cancels, and each one is
    // forwarded to the handler below.
    jFileChooser.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jFileChooser_actionPerformed(e);
      }
    });
    this.getContentPane().add(panel);
    panel.add(jFileChooser, BorderLayout.CENTER);
    // The position is computed from the screen size minus the dialog's current size, halved on
    // each axis.
    Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();
    this.setLocation((screenSize.width-this.getSize().width)/2,
    (screenSize.height-this.getSize().height)/2);

  }

  void jFileChooser_actionPerformed(ActionEvent e) {

  }
}
