/*
 * Bean property editor offering three localized labels as its fixed choices. The labels are looked
 * up once when the class is initialised, and the same array is returned on every call.
 */
package com.garridex.calnero.form.gui.bean.editors;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.BeanEditor;

public class TypeEditor extends BeanEditor
{
  private static String [] tagStrings =
  {
      I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.42")
      ,
      I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.43")
      ,
      I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.44")
  };



  public TypeEditor()
  {
  }

  public String[] getTags()
  {
    return tagStrings;
  }
}
