/*
 * Builds a fixed-size modal dialog with a caption label, a scrollable list and two buttons, all
 * placed at absolute pixel positions, and centers it on the screen. The constructor runs jbInit(),
 * then pack(), then restores the fixed size. The title and all texts come from I18NTools lookups
 * in one resource bundle. jbInit() must run first, since it sizes the dialog before centering it.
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

public class AttachmentSettingDialog
    extends JDialog {
  JPanel panel1 = new JPanel();
  JList jList1 = new JList();
  JScrollPane jScrollPane1 = new JScrollPane();
  JButton cancleButton = new JButton();
  JLabel jLabel1 = new JLabel();
  JButton okButton = new JButton();

  public AttachmentSettingDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      // pack() runs after jbInit() and recomputes the size from the content pane. The centered
      // position from jbInit() is kept, and the size is then set back to 390x280.
      pack();
      setSize(390, 280);
    }
    catch (Exception ex) {
      // Any exception from jbInit() is only printed, so the caller still gets a dialog that may be
      // only partly built.
      ex.printStackTrace();
    }
  }

  public AttachmentSettingDialog() {
    this(null, "", false);
  }

  void jbInit() throws Exception {
    // Replaces whatever title was passed to the constructor.
    setTitle(I18NTools.getString("com.garridex.calnero.powerprocess." +
                                 "processdefinitionclient.mainframe", "I18N.102"));
    // Forces modality, so even the no-argument constructor, which passes false, yields a modal
    // dialog.
    setModal(true);
    setSize(390, 280);
    setResizable(false);
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    // Needs the size set just above, or getSize() would be 0x0 and the dialog's corner would sit
    // at screen center; e.g. on 1920x1080: x=(1920-390)/2=765, y=(1080-280)/2=400.
    setLocation( ( (d.width) - (this.getSize().width)) / 2,
                ( (d.height) - (this.getSize().height)) / 2);
    // With a null layout, the setBounds calls below are the only placement.
    panel1.setLayout(null);
    jScrollPane1.setBounds(new Rectangle(11, 26, 366, 182));
    cancleButton.setBounds(new Rectangle(186, 219, 83, 32));
    cancleButton.setText(I18NTools.getString("com.garridex.calnero.powerprocess." +
        "processdefinitionclient.mainframe", "I18N.42"));
    jLabel1.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient." +
                                        "mainframe", "I18N.103"));
    jLabel1.setBounds(new Rectangle(10, 3, 243, 18));
    okButton.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient." +
                                         "mainframe", "I18N.41"));
    okButton.setBounds(new Rectangle(98, 218, 83, 32));
    this.getContentPane().add(panel1);
    panel1.add(jScrollPane1, null);
    jScrollPane1.getViewport().add(jList1, null);
    panel1.add(cancleButton, null);
    panel1.add(okButton, null);
    panel1.add(jLabel1, null);
  }
}
