package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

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

public class CheckOutDialog
    extends JDialog {
  JPanel panel1 = new JPanel();
  JScrollPane jScrollPane2 = new JScrollPane();
  JButton closeButton = new JButton();
  JLabel jLabel2 = new JLabel();
  JButton checkoutButton = new JButton();
  JList jList2 = new JList();

  public CheckOutDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      // The location was centered for 400x290 in jbInit(). pack() sizes the dialog from its
      // content, so the 400x290 size is set again afterwards.
      pack();
      setSize(400, 290);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public CheckOutDialog() {
    this(null, "", false);
  }

  /**
   * This layout matches CheckInDialog, but the bounds differ slightly and panel1 has no preferred
   * size.
   */
  void jbInit() throws Exception {
    setSize(400, 290);
    setModal(true);
    setTitle("Check Out");
    setResizable(false);
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    setLocation( ( (d.width) - (this.getSize().width)) / 2,
                ( (d.height) - (this.getSize().height)) / 2);
    panel1.setLayout(null);
    jScrollPane2.setBounds(new Rectangle(8, 22, 380, 202));
    closeButton.setText(I18NTools.getString("com.garridex.calnero.powerprocess." +
                                            "processdefinitionclient.mainframe", "I18N.104"));
    closeButton.setBounds(new Rectangle(202, 233, 83, 28));
    jLabel2.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient." +
                                        "mainframe", "I18N.105"));
    jLabel2.setBounds(new Rectangle(14, 3, 138, 17));
    checkoutButton.setText("Check Out");
    checkoutButton.setBounds(new Rectangle(95, 232, 97, 28));
    // panel1 has a null layout and no preferred size, so pack() may shrink the content to almost
    // nothing. The constructor sets the 400x290 size again after pack().
    this.getContentPane().add(panel1);
    panel1.add(jScrollPane2, null);
    panel1.add(jLabel2, null);
    panel1.add(checkoutButton, null);
    panel1.add(closeButton, null);
    jScrollPane2.getViewport().add(jList2, null);
  }
}
