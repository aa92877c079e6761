/*
 * Property editor whose custom editor component is a ColumnRend bound to this editor.
 */
package com.garridex.calnero.form.gui.bean.excel.editors;

import com.garridex.calnero.form.gui.bean.BeanEditor;

import java.awt.Component;

public class ColumnEditor extends BeanEditor {
  public ColumnEditor() {
    super();

  }

  public Component getCustomEditor() {
    ColumnRend renderer =  new ColumnRend(this);
    return renderer;
  }
}
