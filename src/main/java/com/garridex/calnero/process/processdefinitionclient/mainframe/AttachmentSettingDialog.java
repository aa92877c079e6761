/*
 * Builds a modal, fixed-size dialog with a label, a scrolling list and two buttons, each placed at
 * absolute pixel positions on one panel, with texts fetched through I18NTools. The list starts
 * empty and neither button has a listener, so callers fill and wire them through the
 * package-visible fields.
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

public class AttachmentSettingDialog
    extends JDialog
{
  JPanel panel1 = new JPanel();
  JList jList1 = new JList();
  JScrollPane jScrollPane1 = new JScrollPane();
  JButton cancleButton = new JButton();
  JLabel jLabel1 = new JLabel();
  JButton okButton = new JButton();

  public AttachmentSettingDialog(Frame frame, String title, boolean modal)
  {
    super(frame, title, modal);
    // If jbInit throws, the stack trace is printed, pack() is skipped and the dialog is returned
    // partly built.
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public AttachmentSettingDialog() {
    this(null, "", false);
  }

  void jbInit() throws Exception {
    this.setTitle(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.102"));
    this.setModal(true);
    this.setSize(390, 280);
    this.setResizable(false);

    // center
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    // Centering reads the 390x280 size set just above, so it must stay after setSize; on a
    // 1920x1080 screen the corner lands at (765, 400).
    this.setLocation( (d.width - this.getSize().width) / 2,
                     (d.height - this.getSize().height) / 2);

    // With a null layout every child needs explicit bounds before it can show.
    panel1.setLayout(null);
    jScrollPane1.setBounds(new Rectangle(11, 26, 366, 182));
    cancleButton.setBounds(new Rectangle(186, 219, 83, 32));
    cancleButton.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.42"));
    jLabel1.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.103"));
    jLabel1.setBounds(new Rectangle(10, 3, 243, 18));
    okButton.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.41"));
    okButton.setBounds(new Rectangle(98, 218, 83, 32));
    this.getContentPane().add(panel1);
    panel1.add(jScrollPane1, null);
    jScrollPane1.getViewport().add(jList1, null);
    panel1.add(cancleButton, null);
    panel1.add(okButton, null);
    panel1.add(jLabel1, null);
  }
}
