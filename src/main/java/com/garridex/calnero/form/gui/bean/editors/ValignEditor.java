/*
 * Bean property editor offering five localized labels as the fixed choices of a property.
 */
package com.garridex.calnero.form.gui.bean.editors;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.BeanEditor;

public class ValignEditor extends BeanEditor {
  /**
   * Resolved once through I18NTools at class initialisation, so each getTags call returns this
   * same shared array, in this order, to every instance.
   */
  private static String[] tagStrings = {
      I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.5")
    , I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.45")
    , I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.46")
    , I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.47")
    , I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.48")
    };

  public ValignEditor() {
  }

  public String[] getTags() {
    return tagStrings;
  }
}
