/*
 * Dialog that asks for a new name, showing the current name above an editable field prefilled with
 * it. Callers pick the captions with setModifyTip, pass the current name to setOldName, show the
 * dialog, then read getModifyName once it is hidden. OK with blank input shows a message and keeps
 * the dialog open. Otherwise OK stores the trimmed text and hides the dialog, while Cancel stores
 * null and hides it.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ModifyNameDlg extends JDialog {
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JButton jButton_Ok = new JButton();
  JButton jButton_Cancel = new JButton();
  JPanel jPanel2 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel jLabel1 = new JLabel();
  JTextField jTextField_Name = new JTextField();
  /**
   * Null until OK succeeds, and set back to null by Cancel; closing the window any other way
   * leaves the last value in place.
   */
  private String newName=null;
  JLabel jLabel2 = new JLabel();
  JLabel jLabel_OldName = new JLabel();

  public ModifyNameDlg(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      // pack() runs after jbInit, so it replaces the 307x100 size set there with the preferred
      // size, which the 40-column field widens.
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public ModifyNameDlg() {
    this(null, "", false);
  }
  void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    // With these links Tab moves from OK to the name field and from the field back to OK; Cancel
    // hands focus to the field panel.
    jButton_Ok.setNextFocusableComponent(jTextField_Name);
    jButton_Ok.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.41"));
    jButton_Ok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Ok_actionPerformed(e);
      }
    });
    jButton_Cancel.setNextFocusableComponent(jPanel2);
    jButton_Cancel.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.42"));
    jButton_Cancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Cancel_actionPerformed(e);
      }
    });
    jPanel2.setLayout(gridBagLayout1);
    jLabel1.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.354"));
    jTextField_Name.setNextFocusableComponent(jButton_Ok);
    jTextField_Name.setColumns(40);
    jLabel2.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.355"));
    jLabel_OldName.setText(" ");
    getContentPane().add(panel1);
    panel1.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButton_Ok, null);
    jPanel1.add(jButton_Cancel, null);
    panel1.add(jPanel2, BorderLayout.CENTER);
    // Row 0 pairs the old-name caption with its value, and row 1 pairs the new-name caption with
    // the field; only the field has horizontal weight, so it takes any spare width.
    jPanel2.add(jLabel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    jPanel2.add(jTextField_Name, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 0, 0));
    jPanel2.add(jLabel2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    jPanel2.add(jLabel_OldName, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.setSize(new Dimension(307, 100));
    jButton_Ok.transferFocus();
    jTextField_Name.requestDefaultFocus();
  }

  void jButton_Ok_actionPerformed(ActionEvent e) {
    // Whitespace-only input counts as blank; the dialog stays visible and newName is left
    // untouched.
    if(jTextField_Name.getText().trim().length()==0){
      // Comparing jLabel1 with the modify-mode caption shows which mode setModifyTip last set, so
      // the message pair matches the captions on screen.
      if(jLabel1.getText().equals(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.354")))
      JOptionPane.showMessageDialog(Globals.getMainFrame(),
                     I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.356"),
                     I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.357"),
                     JOptionPane.INFORMATION_MESSAGE);
      else
      JOptionPane.showMessageDialog(Globals.getMainFrame(),
                     I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.358"),
                     I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.359"),
                     JOptionPane.INFORMATION_MESSAGE);
    }
    else{
      // Stored trimmed, so '  Order  ' becomes 'Order'.
      newName=jTextField_Name.getText().trim();
      this.setVisible(false);
    }
  }

  void jButton_Cancel_actionPerformed(ActionEvent e) {
    newName=null;
    this.setVisible(false);
  }

  String getModifyName(){
    return newName;
  }

  /**
   * Call before showing: the name fills both the caption and the field, so OK without edits
   * returns the old name, trimmed.
   */
  void setOldName(String oldName){
    jLabel_OldName.setText(oldName);
    jTextField_Name.setText(oldName);
  }

  /**
   * true restores the captions jbInit sets; false switches both to a second pair, which also
   * selects the second blank-input message in the OK handler.
   */
  void setModifyTip(boolean isModifyModel){
    if(isModifyModel){
      jLabel1.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.354"));
      jLabel2.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.355"));
    }
    else{
      jLabel1.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.360"));
      jLabel2.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.361"));
    }
  }

}
