/*
 * Wires the upload-file element into the designer. The action holds an UploadFilePanel as its
 * element panel and builds an UploadFileElement from that panel's fixed-name choice, file name and
 * variable name. It also supplies a plain button as the element's view.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.FormElement;
import com.garridex.calnero.wfclient.formtool.design.model.UploadFileElement;

import javax.swing.JButton;
import javax.swing.JComponent;

public class UploadFileAction extends ElementAction
{
  public UploadFileAction()
  {
    super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.188"));
    // The no-argument constructor creates a fresh panel, while the other constructor reuses the
    // panel passed in.
    elementPanel=new UploadFilePanel();
  }
  
  public UploadFileAction(UploadFilePanel ufp)
  {
    super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.188"));
    elementPanel=ufp;
  }
  
  protected FormElement constructElement()
  { 
    // Reads all three values from the panel at call time, so elementPanel must hold an
    // UploadFilePanel or the casts fail.
    return new UploadFileElement(((UploadFilePanel)elementPanel).isFixName(),
                ((UploadFilePanel)elementPanel).getFileName(),
                ((UploadFilePanel)elementPanel).getVarName());
  }
  
  protected JComponent constructView()
  {
    JButton button=new JButton(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.189")+"...");
    button.setFocusPainted(false);
    // Capping the maximum size at the preferred size stops layouts that honour it from stretching
    // the button.
    button.setMaximumSize(button.getPreferredSize());
    return button;
  }
}
