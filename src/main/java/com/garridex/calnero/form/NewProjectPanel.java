/*
 * A panel that edits the same five project settings as the dialog, but with no checks. jbInit
 * fills the fields from the shared Hashtable, and setValues copies the current text back under the
 * same keys. Nothing reaches the table until a caller invokes setValues.
 */
package com.garridex.calnero.form;

import I18N.I18NTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NewProjectPanel extends JPanel {
  JPanel rootPanel = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JLabel titleInfo = new JLabel();
  JPanel centerPanel = new JPanel();
  JLabel nameLabel = new JLabel();
  JTextField outputPathText = new JTextField();
  JLabel outputPathLabel = new JLabel();
  JTextField backUpPathText = new JTextField();
  JLabel backUpPathLabel = new JLabel();
  JTextField srcPathText = new JTextField();
  JLabel srcPathLabel = new JLabel();
  JTextField rootPathText = new JTextField();
  JLabel rootPathLabel = new JLabel();
  JTextField nameText = new JTextField();
  BorderLayout borderLayout2 = new BorderLayout();
  Hashtable projectInfo;
  public NewProjectPanel(Hashtable projectInfo) {
    try {
      // This is set before jbInit, which reads every field's initial value from this table. A null
      // table leads to an exception that is only printed.
      this.projectInfo = projectInfo;
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  void jbInit() throws Exception {
    rootPanel.setLayout(borderLayout1);
    // Style value 1 is Font.BOLD.
    titleInfo.setFont(new java.awt.Font("Dialog", 1, 12));
    titleInfo.setText(I18NTools.getString(("com.garridex.calnero.form"), "I18N.71"));
    nameLabel.setText(I18NTools.getString(("com.garridex.calnero.form"), "I18N.72"));
    nameText.setMaximumSize(new Dimension(300, 24));
    nameText.setText( (String)projectInfo.get("ProjectName"));
    outputPathText.setText( (String)projectInfo.get("OutPath"));
    outputPathLabel.setText(I18NTools.getString(("com.garridex.calnero.form"), "I18N.74"));
    backUpPathText.setText( (String)projectInfo.get("BackupPath"));
    backUpPathLabel.setText(I18NTools.getString(("com.garridex.calnero.form"), "I18N.76"));
    srcPathText.setText( (String)projectInfo.get("SourcePath"));
    srcPathLabel.setText(I18NTools.getString(("com.garridex.calnero.form"), "I18N.73"));
    rootPathText.setText( (String)projectInfo.get("RootPath"));
    rootPathLabel.setText(I18NTools.getString(("com.garridex.calnero.form"), "I18N.75"));
    this.setLayout(borderLayout2);
    this.add(rootPanel, BorderLayout.CENTER);
    rootPanel.add(titleInfo, java.awt.BorderLayout.NORTH);
    rootPanel.add(centerPanel, java.awt.BorderLayout.CENTER);
    // The add order decides grid placement. Components fill the 5x2 grid row by row, so each label
    // lands to the left of its field: name, root, source, backup, output.
    centerPanel.add(nameLabel);
    centerPanel.add(nameText, null);
    centerPanel.add(rootPathLabel, null);
    centerPanel.add(rootPathText, null);
    centerPanel.add(srcPathLabel, null);
    centerPanel.add(srcPathText, null);
    centerPanel.add(backUpPathLabel, null);
    centerPanel.add(backUpPathText, null);
    centerPanel.add(outputPathLabel, null);
    centerPanel.add(outputPathText);
    // Five rows of two give one label/field pair per row. Setting the layout after the adds still
    // lays out the components in the order they were added.
    centerPanel.setLayout(new java.awt.GridLayout(5, 2));

  }
  /**
   * All five keys are overwritten with the raw text, empty strings included. Unlike the dialog's
   * finish, nothing is checked.
   */
  public void setValues(){
    projectInfo.put("ProjectName",nameText.getText());
    projectInfo.put("SourcePath",srcPathText.getText());
    projectInfo.put("BackupPath",backUpPathText.getText());
    projectInfo.put("OutPath",outputPathText.getText());
    projectInfo.put("RootPath",rootPathText.getText());
  }
}
