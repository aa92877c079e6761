/*
 * Builds a modal, non-resizable check-in dialog: a label above a scrolling list, with check-in and
 * close buttons, each placed at absolute positions on one null-layout panel. Nothing fills the
 * list or listens to the buttons here; callers reach them through the package-visible fields.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class CheckInDialog
    extends JDialog
{
  JPanel panel1 = new JPanel();
  JScrollPane jScrollPane2 = new JScrollPane();
  JButton closeButton = new JButton();
  JLabel jLabel2 = new JLabel();
  JButton checkButton = new JButton();
  JList jList2 = new JList();

  public CheckInDialog(Frame frame, String title, boolean modal)
  {
    super(frame, title, modal);
    // A failure in jbInit is printed and pack() is skipped.
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public CheckInDialog() {
    this(null, "", false);
  }

  void jbInit() throws Exception {
    this.setSize(400, 290);
    this.setModal(true);
    this.setTitle("Check In");
    this.setResizable(false);

    // center
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    // Centering uses the 400x290 size set above, so it must come after setSize.
    this.setLocation( (d.width - this.getSize().width) / 2,
                     (d.height - this.getSize().height) / 2);

    panel1.setLayout(null);
    jScrollPane2.setBounds(new Rectangle(8, 22, 382, 208));
    closeButton.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.104"));
    closeButton.setBounds(new Rectangle(190, 235, 83, 28));
    jLabel2.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.105"));
    jLabel2.setBounds(new Rectangle(9, 6, 138, 17));
    checkButton.setText("Check In");
    checkButton.setBounds(new Rectangle(98, 235, 85, 28));
    // The preferred height is read from the dialog's current size, 290 after setSize, giving
    // 414x290; pack() in the constructor then sizes the dialog from this panel.
    panel1.setPreferredSize(new Dimension(414, this.getSize().height));
    this.getContentPane().add(panel1);
    panel1.add(jScrollPane2, null);
    panel1.add(jLabel2, null);
    panel1.add(closeButton, null);
    panel1.add(checkButton, null);
    jScrollPane2.getViewport().add(jList2, null);
  }
}
