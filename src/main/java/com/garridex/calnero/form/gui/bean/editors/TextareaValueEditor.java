/*
 * Bean property editor whose custom editor is a new TextareaValuePanel, bound to this editor, on
 * each request.
 */
package com.garridex.calnero.form.gui.bean.editors;

import com.garridex.calnero.form.gui.bean.BeanEditor;

import java.awt.Component;

public class TextareaValueEditor extends BeanEditor
{

  public TextareaValueEditor()
  {
  }

  public Component getCustomEditor()
  {
    TextareaValuePanel panel = new TextareaValuePanel(this);
    return panel;
  }

}
