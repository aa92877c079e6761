package com.garridex.calnero.form.gui.bean.excel.editors;

import com.garridex.calnero.form.gui.bean.BeanEditor;

import java.awt.Component;

/**
 * Property editor whose cell component is a MainTitleRenderer bound to this editor.
 */
public class MainPropertyEditor extends BeanEditor {
  public MainPropertyEditor() {
  }
  /**
   * get a Component for editor cell, for JTable.
   * Not really a editor, just a Custom Component for table cell editing
   * @return Component
   */
  public Component getCustomEditor(){
    MainTitleRenderer renderer=new MainTitleRenderer(this);
    return renderer;
  }
}
