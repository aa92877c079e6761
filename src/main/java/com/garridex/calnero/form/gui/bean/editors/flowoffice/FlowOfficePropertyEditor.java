/*
 * Property editor for a key=value string. Text is stored as the value unchanged, and the Java
 * initialization string wraps it in double quotes, so abc becomes "abc". The custom editor is a
 * new FlowOfficePanel bound to this editor.
 */
package com.garridex.calnero.form.gui.bean.editors.flowoffice;

import com.garridex.calnero.form.gui.bean.BeanEditor;

import java.awt.Component;

public class FlowOfficePropertyEditor
    extends BeanEditor
{

  /* (non-Javadoc)
   * @see java.beans.PropertyEditor#getJavaInitializationString()
   */
  public String getJavaInitializationString ()
  {
   return "\"" + this.getAsText() + "\"";
  }

  /* (non-Javadoc)
   * @see java.beans.PropertyEditor#setAsText(java.lang.String)
   */
  public void setAsText (String text) throws IllegalArgumentException
  {
   setValue(text);
  }
  public Component getCustomEditor ()
  {
    FlowOfficePanel panel = new FlowOfficePanel(this);
    return panel;
  }

}
