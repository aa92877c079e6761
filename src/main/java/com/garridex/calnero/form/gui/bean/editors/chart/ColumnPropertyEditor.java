/*
 * A bean property editor whose custom editor is a new ColumnPropertyPanel, bound to this editor,
 * on each request.
 */
package com.garridex.calnero.form.gui.bean.editors.chart;

import com.garridex.calnero.form.gui.bean.BeanEditor;

import java.awt.Component;

/**
 * 列属性编辑器
 */
public class ColumnPropertyEditor extends BeanEditor {

  public ColumnPropertyEditor() {
    super();
  }
  public Component getCustomEditor(){
    return new ColumnPropertyPanel(this);
  }
}
