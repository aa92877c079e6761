package com.garridex.calnero.form.gui.bean.excel.editors;

import com.garridex.calnero.form.gui.bean.BeanEditor;

import java.awt.Component;

/**
 * Property editor whose cell component opens FootStyleDlg.
 */
public class FootStyleEditor extends BeanEditor {
  public FootStyleEditor() {
  }
  /**
   * get a Component for editor cell, for JTable.
   * Not really a editor, just a Custom Component for table cell editing
   * @return Component
   */
  public Component getCustomEditor(){
    FootStyleRend renderer=new FootStyleRend(this);
    return renderer;
  }
}
