/*
 * Collects the settings of a check-box element: a caption, whether it starts checked, and which
 * boolean process variable it binds to. The variable list is reloaded from ProcessParameter each
 * time the input area is initialized. Initialization is either blank for a new element or filled
 * from an existing CheckBoxElement.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.CheckBoxElement;
import com.garridex.calnero.wfclient.formtool.run.ProcessParameter;

import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class CheckBoxPanel extends AbstractPopupPanel
	implements FormPanelInterface{
  FlowLayout flowLayout1 = new FlowLayout();
  JLabel nameLabel = new JLabel();
  JLabel varLabel=new JLabel();
  JTextField nameTextField=new JTextField();
  JCheckBox checkCheckbox = new JCheckBox();
  JComboBox varComboBox=new JComboBox();
  public CheckBoxPanel() {
    jbInit();

  }

  public CheckBoxPanel(CheckBoxElement cbe){
    jbInit();
    initInputArea(cbe);
  }

  private void jbInit() {
    this.setLayout(flowLayout1);

    nameLabel.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.28"));
    this.add(nameLabel);
    nameTextField.setColumns(10);
    this.add(nameTextField);
    checkCheckbox.setHorizontalTextPosition(SwingConstants.
                                            RIGHT);
    checkCheckbox.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.29"));
    checkCheckbox.setActionCommand(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.29"));
    checkCheckbox.setAlignmentY( (float) 0.0);
    this.add(checkCheckbox);
    varLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
    varLabel.setHorizontalAlignment(SwingConstants.LEFT);
    varLabel.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.30"));
    this.add(varLabel);
    this.add(varComboBox);

	}

  /**
   * Pop-up is allowed only when at least one boolean variable exists.
   */
  public boolean canPopup(){
    if(ProcessParameter.getBooleanVars().length==0) return false;
    else return true;
  }

  public boolean isChecked(){
    if(checkCheckbox.isSelected())return true;
    else return false;
  }

  public String getVarName(){
    return (String)varComboBox.getSelectedItem();
  }

  public String getCheckName(){
    return nameTextField.getText().trim();
  }

  /**
   * Only the caption is checked, and a caption of spaces trims to empty and is rejected.
   */
  public boolean isInputCorrect(){
    if(nameTextField.getText().trim().equals("")) return false;
    else return true;
  }

  public String getDescription(){
    return I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.31");
  }

  /**
   * The list is cleared first so repeated calls do not pile up duplicates. setSelectedIndex(0)
   * then needs at least one variable, since JComboBox throws on an empty list; that is the same
   * case in which canPopup returns false.
   */
  public void initInputArea(){
    varComboBox.removeAllItems();
    for(int i=0;i<ProcessParameter.getBooleanVars().length;i++)
      varComboBox.addItem(ProcessParameter.getBooleanVars()[i]);

    nameTextField.setText("");
    varComboBox.setSelectedIndex(0);
    checkCheckbox.setSelected(false);
  }

  /**
   * Unlike the blank variant, this restores the caption, bound variable and checked state from the
   * element, matching the variable by cbe.getName().
   */
  public void initInputArea(CheckBoxElement cbe){
    varComboBox.removeAllItems();
    for(int i=0;i<ProcessParameter.getBooleanVars().length;i++)
      varComboBox.addItem(ProcessParameter.getBooleanVars()[i]);

    nameTextField.setText(cbe.getText());
    varComboBox.setSelectedItem(cbe.getName());
    checkCheckbox.setSelected(cbe.isChecked());
  }
}
