/*
 * Lets the user pick which process variable a data-display element shows, through a single
 * labelled combo box.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.DataDisplayElement;
import com.garridex.calnero.wfclient.formtool.run.ProcessParameter;

import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;

public class DataDisplayPanel extends AbstractPopupPanel
	implements FormPanelInterface{
  FlowLayout flowLayout1 = new FlowLayout();
  JLabel varLabel=new JLabel();
  JComboBox varComboBox=new JComboBox();
  public DataDisplayPanel() {
    jbInit();

  }
  public DataDisplayPanel(DataDisplayElement element){
    jbInit();
    initInputArea(element);
  }
  private void jbInit() {
    this.setLayout(flowLayout1);

    varLabel.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.33"));
    this.add(varLabel);
    // The combo box built by the field initializer is replaced here, before being added, with one
    // holding only the string variables.
    varComboBox=new JComboBox(ProcessParameter.getStringVars());
    this.add(varComboBox);
	}

  /**
   * Only string variables are counted, even though initInputArea also lists the boolean ones.
   */
  public boolean canPopup(){
    if(ProcessParameter.getStringVars().length==0) return false;
    else return true;
  }
  public String getVarName(){
    return (String)varComboBox.getSelectedItem();
  }
  public boolean isInputCorrect() {
    return true;
  }

  public String getDescription(){
    return I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.34");
  }

  /**
   * String variables come first, then boolean ones: with strings a, b and boolean c the list is a,
   * b, c and a is selected. Selecting index 0 needs a nonempty list.
   */
  public void initInputArea(){
    varComboBox.removeAllItems();
    for(int i=0;i<ProcessParameter.getStringVars().length;i++)
      varComboBox.addItem(ProcessParameter.getStringVars()[i]);
    for(int i=0;i<ProcessParameter.getBooleanVars().length;i++)
      varComboBox.addItem(ProcessParameter.getBooleanVars()[i]);
    varComboBox.setSelectedIndex(0);
  }

  public void initInputArea(DataDisplayElement dde){
    varComboBox.removeAllItems();
    for(int i=0;i<ProcessParameter.getStringVars().length;i++)
      varComboBox.addItem(ProcessParameter.getStringVars()[i]);
    for(int i=0;i<ProcessParameter.getBooleanVars().length;i++)
      varComboBox.addItem(ProcessParameter.getBooleanVars()[i]);
    // Reselects the variable stored in the element, by name.
    varComboBox.setSelectedItem(dde.getName());
  }
}
