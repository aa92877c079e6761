/*
 * Modal dialog, owned by an ActionDefDialog, that asks for an address and writes it into that
 * dialog's jTextArea_Script. Submit checks the text with chkemail. An empty entry or a failed
 * check shows an error and keeps the dialog open, while a passing entry is copied over and the
 * dialog is hidden. Cancel clears the script area and hides the dialog. The owner is kept in the
 * static field action, so each new instance replaces the owner seen by every instance.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class MSNInterface
    extends JDialog {

  public MSNInterface(ActionDefDialog action) {
    super(action, true);
    try {
      MSNInterface.action = action;
      jbInit();

    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Static; each constructor sets it before jbInit wires the buttons, and both button handlers
   * read it.
   */
  public static ActionDefDialog action = null;

  JLabel jLabel1 = new JLabel();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  JTextField jTextField1 = new JTextField();
  /**
   * Reused for each character by chkemail to record whether the current character is in the
   * allowed set.
   */
  private boolean chValid;

  private void jbInit() throws Exception {
    jLabel1.setText(""
                    + I18NTools.getString(

        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.importmsnaddress") + "");
    jLabel1.setBounds(new Rectangle(0, 36, 110, 35));
    // Null layout, so each component is placed by its bounds.
    getContentPane().setLayout(null);
    jButton1.setBounds(new Rectangle(33, 126, 62, 27));
    jButton1.setMaximumSize(new Dimension(64, 25));
    jButton1.setMinimumSize(new Dimension(64, 25));
    jButton1.setPreferredSize(new Dimension(64, 25));
    jButton1.setText(""
                     + I18NTools.getString(
                         "com.garridex.calnero.process.processdefinitionclient.mainframe",
                         "I18N.sumbit") + "");

    jButton1.addActionListener(new
                               MSNInterface_jButton1_actionAdapter(this));
    jButton2.setBounds(new Rectangle(136, 125, 61, 28));
    jButton2.setMaximumSize(new Dimension(64, 25));
    jButton2.setMinimumSize(new Dimension(64, 25));
    jButton2.setPreferredSize(new Dimension(64, 25));
    jButton2.setText(""
                     + I18NTools.getString(
                         "com.garridex.calnero.process.processdefinitionclient.mainframe",
                         "I18N.cancel") + "");

    jButton2.addActionListener(new
                               MSNInterface_jButton2_actionAdapter(this));
    jTextField1.setText("");

    jTextField1.setBounds(new Rectangle(120, 39, 127, 33));
    jTextField1.addActionListener(new
                                  MSNInterface_jTextField1_actionAdapter(this));
    getContentPane().add(jLabel1, null);
    getContentPane().add(jButton1, null);
    getContentPane().add(jTextField1, null);
    getContentPane().add(jButton2, null);
  }

  void jButton1_actionPerformed(ActionEvent e) {
    String msn = jTextField1.getText();
    // Empty text gets its own message, separate from the invalid-address message below.
    if (msn.equalsIgnoreCase("")) {
      JOptionPane.showMessageDialog(this, ""
                                    + I18NTools.getString(
                                        "com.garridex.calnero.process.processdefinitionclient.mainframe",
                                        "I18N.noNull") + "", (""
          + I18NTools.getString(
              "com.garridex.calnero.process.processdefinitionclient.mainframe",
              "I18N.error") + ""), JOptionPane.ERROR_MESSAGE);

      jTextField1.requestFocus();

    }
    else if (chkemail(msn)) {
      ActionDefDialog action = MSNInterface.action;
      action.jTextArea_Script.setText(msn);
      setVisible(false);
      disable();
    }
    else {
      JOptionPane.showMessageDialog(this, ""
                                    + I18NTools.getString(
                                        "com.garridex.calnero.process.processdefinitionclient.mainframe",
                                        "I18N.noMSNAddress") + "", (""
          + I18NTools.getString(
              "com.garridex.calnero.process.processdefinitionclient.mainframe",
              "I18N.error") + ""), JOptionPane.ERROR_MESSAGE);

      // Clears the rejected text so the user types it again.
      jTextField1.setText("");
      jTextField1.requestFocus();
    }

  }

  void jButton2_actionPerformed(ActionEvent e) {
    ActionDefDialog action = MSNInterface.action;

    action.jTextArea_Script.setText("");
    setVisible(false);
    disable();
  }

  public boolean chkemail(String checkStr) {
    String checkOK = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@._-";
    boolean allValid = false;
    int checkCode = 0;
    for (int i = 0; i < checkStr.length(); i++) {
      char ch = checkStr.charAt(i);
      if (ch == '@') {
        if (checkCode != 0 || i <= 0) {
          return allValid;
        }
        else {
          checkCode = 1;
        }
      }
      if (ch == '.') {
        // The last-index test comes before charAt(i + 1), so a final '.' returns before anything
        // past the end is read.
        if (i == 0 || i == checkStr.length() - 1 || checkStr.charAt(i + 1) == '.') {
          return allValid;
        }
        else if (checkCode == 0) {
          if (checkStr.charAt(i + 1) == '@') {
            return allValid;
          }
        }
        else if (checkCode == 1) {
          if (checkStr.charAt(i - 1) == '@') {
            return allValid;
          }
          else {
            checkCode = 2;
          }
        }
      }
      chValid = false;
      for (int j = 0; j < checkOK.length(); j++) {
        if (ch == checkOK.charAt(j)) {
          chValid = true;
          break;
        }
      }
      if (!chValid) {
        return allValid;
      }
      if (i == checkStr.length() - 1) {
        if (checkCode == 2) {
          allValid = true;
        }
        else {
          return allValid;
        }
      }
    }
    return allValid;
  }

  /**
   * Pressing Enter in the field does nothing; only the buttons act.
   */
  void jTextField1_actionPerformed(ActionEvent e) {

  }

}
