package com.garridex.calnero.form.gui.bean.excel.editors;

import com.garridex.calnero.form.gui.bean.BeanEditor;

import java.awt.Component;

/**
 * Property editor whose cell component opens FootInfoDlg.
 */
public class FootInfoEditor extends BeanEditor {

  public FootInfoEditor() {
  }
  /**
   * get a Component for editor cell, for JTable.
   * Not really a editor, just a Custom Component for table cell editing
   * @return Component
   */
  public Component getCustomEditor(){
    // A new component is made on every call, bound to this editor.
    FootInfoRend renderer=new FootInfoRend(this);
    return renderer;
  }
}
