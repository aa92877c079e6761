package com.garridex.calnero.form.gui.bean.editors.flowoffice;

import com.garridex.calnero.form.gui.bean.BeanEditor;

/**
 * Used to edit bean boolean property.
 * 编辑bean的boolean属性.
 */
public class YesNoEditor
    extends BeanEditor
{
  private String[] tagStrings = new String[] {
      "true", "false"}; //$NON-NLS-1$ //$NON-NLS-2$

  /* (non-Javadoc)
   * @see com.garridex.calnero.form.gui.bean.BeanEditor#getTags()
   */
  public String[] getTags ()
  {
    // This returns the internal array itself, so a caller changing it changes the offered choices.
    return tagStrings;
  }

  /* (non-Javadoc)
   * @see java.beans.PropertyEditor#getJavaInitializationString()
   */
  public String getJavaInitializationString ()
  {
    // This emits a quoted string such as "true", not a boolean literal.
    return "\"" + getAsText () + "\"";
  }

  public void setAsText (String text) throws IllegalArgumentException
  {
    // Any text is stored as a String, even text outside the listed tags.
    setValue (text);
  }
}
