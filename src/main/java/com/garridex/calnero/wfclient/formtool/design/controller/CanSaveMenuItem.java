/*
 * Provides a check-box menu item that registers itself as its own listener. Every change of its
 * state passes the new checked value to the shared ModelController's setSaveable.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.ModelController;
import com.garridex.calnero.wfclient.formtool.design.view.ViewController;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;

public class CanSaveMenuItem extends JCheckBoxMenuItem
    implements ItemListener{
  ViewController vController=ViewController.instance();
  ModelController mController=ModelController.instance();

  public CanSaveMenuItem(){
    super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design"  + ".controller","I18N.26"));
    this.addItemListener(this);
  }

  public void itemStateChanged(ItemEvent e) {
    mController.setSaveable(getState());
  }
}
