/*
 * Property editor whose custom editor component is a ColumnModelRend bound to this editor
 * instance.
 */
package com.garridex.calnero.form.gui.bean.excel.editors;

import com.garridex.calnero.form.gui.bean.BeanEditor;

import java.awt.Component;

public class ColumnModelEditor extends BeanEditor {
  public ColumnModelEditor() {
    super();

  }

  public Component getCustomEditor() {
    ColumnModelRend renderer =  new ColumnModelRend(this);
    return renderer;
  }
}
