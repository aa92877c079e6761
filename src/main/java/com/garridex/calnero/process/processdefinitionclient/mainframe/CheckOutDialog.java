/*
 * Builds a modal, non-resizable check-out dialog: a label, a scrolling list, and check-out and
 * close buttons at absolute positions on a null-layout panel. The list stays empty and the buttons
 * have no listeners here, so callers fill and wire them through the package-visible fields.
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

/**
 * Fixed-layout check-out dialog laid out like the check-in dialog; the panel has a preferred
 * size that encloses its children, so pack() sizes the dialog to fit them.
 */
public class CheckOutDialog
    extends JDialog
{
  JPanel panel1 = new JPanel();
  JScrollPane jScrollPane2 = new JScrollPane();
  JButton closeButton = new JButton();
  JLabel jLabel2 = new JLabel();
  JButton checkoutButton = new JButton();
  JList jList2 = new JList();

  public CheckOutDialog(Frame frame, String title, boolean modal)
  {
    super(frame, title, modal);
    // If jbInit throws, the trace is printed and pack() does not run.
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public CheckOutDialog() {
    this(null, "", false);
  }

  void jbInit() throws Exception {
    this.setSize(400, 290);
    this.setModal(true);
    this.setTitle("Check Out");
    this.setResizable(false);

    // center
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    // Centering uses the 400x290 size set just above; when pack() later resizes the dialog, the
    // window is not re-centered.
    this.setLocation( (d.width - this.getSize().width) / 2,
                     (d.height - this.getSize().height) / 2);

    panel1.setLayout(null);
    // 396x269 covers the furthest child edges: the scroll pane ends at x 388 (8 + 380) and the
    // close button at y 261 (233 + 28).
    panel1.setPreferredSize(new Dimension(396, 269));
    jScrollPane2.setBounds(new Rectangle(8, 22, 380, 202));
    closeButton.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.104"));
    closeButton.setBounds(new Rectangle(202, 233, 83, 28));
    jLabel2.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.105"));
    jLabel2.setBounds(new Rectangle(14, 3, 138, 17));
    checkoutButton.setText("Check Out");
    checkoutButton.setBounds(new Rectangle(95, 232, 97, 28));
    this.getContentPane().add(panel1);
    panel1.add(jScrollPane2, null);
    panel1.add(jLabel2, null);
    panel1.add(checkoutButton, null);
    panel1.add(closeButton, null);
    jScrollPane2.getViewport().add(jList2, null);
  }
}
