/*
 * Builds a modal "Check In" dialog with a label, a scrollable list, a check-in button and a close
 * button, placed by absolute coordinates on a null-layout panel. The constructor runs jbInit(),
 * then pack(), which sizes the dialog from the panel's preferred size. The location is computed
 * inside jbInit() for 400x290 and is not recomputed after packing.
 */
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

public class CheckInDialog
    extends JDialog {
  JPanel panel1 = new JPanel();
  JScrollPane jScrollPane2 = new JScrollPane();
  JButton closeButton = new JButton();
  JLabel jLabel2 = new JLabel();
  JButton checkButton = new JButton();
  JList jList2 = new JList();

  public CheckInDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      // Exceptions from jbInit() are only printed; the dialog may be incomplete.
      ex.printStackTrace();
    }
  }

  public CheckInDialog() {
    this(null, "", false);
  }

  void jbInit() throws Exception {
    // Must come before setLocation(), which centers using this size.
    setSize(400, 290);
    // Overrides the modal argument, so the no-argument constructor also gives a modal dialog.
    setModal(true);
    // Replaces the title given to the constructor.
    setTitle("Check In");
    setResizable(false);
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    setLocation( ( (d.width) - (this.getSize().width)) / 2,
                ( (d.height) - (this.getSize().height)) / 2);
    panel1.setLayout(null);
    jScrollPane2.setBounds(new Rectangle(8, 22, 382, 208));
    closeButton.setText(I18NTools.getString("com.garridex.calnero.powerprocess." +
                                            "processdefinitionclient.mainframe", "I18N.104"));
    closeButton.setBounds(new Rectangle(190, 235, 83, 28));
    jLabel2.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient." +
                                        "mainframe", "I18N.105"));
    jLabel2.setBounds(new Rectangle(9, 6, 138, 17));
    checkButton.setText("Check In");
    checkButton.setBounds(new Rectangle(98, 235, 85, 28));
    // A preferred width of 414 and the height set above feed pack(). The packed dialog width then follows
    // this value, not the 400 set above.
    panel1.setPreferredSize(new Dimension(414, this.getSize().height));
    this.getContentPane().add(panel1);
    panel1.add(jScrollPane2, null);
    panel1.add(jLabel2, null);
    panel1.add(closeButton, null);
    panel1.add(checkButton, null);
    // Putting the list in the viewport lets it scroll inside the 382x208 area.
    jScrollPane2.getViewport().add(jList2, null);
  }

}
