/*
 * Defines the action that adds a check-box element, reading its settings from a CheckBoxPanel that
 * is either supplied by the caller or created here.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.CheckBoxElement;
import com.garridex.calnero.wfclient.formtool.design.model.FormElement;
import com.garridex.calnero.wfclient.formtool.design.model.FormModel;

import java.awt.Color;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class CheckBoxAction extends ElementAction{
  public CheckBoxAction(){
    super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.27"));
    elementPanel=new CheckBoxPanel();
  }

  public CheckBoxAction(CheckBoxPanel cbp){
    super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.27"));
    elementPanel=cbp;
  }

  /**
   * Each call takes the next value of the shared FormModel.idNum counter for the element id, so
   * successive elements get distinct ids. If idNum is 5, the id is element5 and the counter
   * becomes 6.
   */
  protected FormElement constructElement(){
    return new CheckBoxElement(((CheckBoxPanel)elementPanel).getVarName(),
                               "element"+String.valueOf(FormModel.idNum++),
                               ((CheckBoxPanel)elementPanel).isChecked(),
                               ((CheckBoxPanel)elementPanel).getCheckName());
  }

  /**
   * The preview mirrors the panel's caption and default checked state on a white background.
   */
  protected JComponent constructView(){
    JCheckBox jcb=new JCheckBox();
    jcb.setText(((CheckBoxPanel)elementPanel).getCheckName());
    if(((CheckBoxPanel)elementPanel).isChecked()) jcb.setSelected(true);
    jcb.setBackground(Color.white);
    jcb.setBorderPainted(true);
    jcb.setFocusPainted(false);

    return jcb;

  }
}
