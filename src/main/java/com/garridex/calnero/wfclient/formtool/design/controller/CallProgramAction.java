/*
 * Defines the action that adds a call-program element. It sets no input panel, builds a new
 * CallProgramElement on each call, and shows it as a localized button whose zero insets keep it
 * tight around its caption.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.CallProgramElement;
import com.garridex.calnero.wfclient.formtool.design.model.FormElement;

import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComponent;

public class CallProgramAction extends ElementAction{
  public CallProgramAction(){
    super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.24"));
    elementPanel=null;
  }
  protected FormElement constructElement(){
    return new CallProgramElement();
  }

  protected JComponent constructView(){
    JButton jb=new JButton(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.25"));
    jb.setMargin(new Insets(0,0,0,0));
    return jb;
 }
}
