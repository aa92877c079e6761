/*
 * Defines the action that adds a data-display element, using a DataDisplayPanel that is either
 * passed in or made here. The chosen variable name becomes both the new DataDisplayElement and the
 * text of a magenta label used as its preview.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.DataDisplayElement;
import com.garridex.calnero.wfclient.formtool.design.model.FormElement;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class DataDisplayAction extends ElementAction{
  public DataDisplayAction(){
    super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design"  + ".controller","I18N.32"));
    elementPanel=new DataDisplayPanel();
  }

  public DataDisplayAction(DataDisplayPanel ddp){
    super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design"  + ".controller","I18N.32"));
    elementPanel=ddp;
  }

  protected FormElement constructElement(){
    return new DataDisplayElement(((DataDisplayPanel)elementPanel).getVarName());
  }

  protected JComponent constructView(){
    JLabel label=new JLabel(((DataDisplayPanel)elementPanel).getVarName());
    label.setForeground(Color.magenta);
    return label;
  }
}
