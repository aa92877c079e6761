/*
 * Property editor whose choices are eleven localized strings, looked up once in the widget
 * package's resource bundle when the class is initialized, and returned as they are by getTags.
 */
package com.garridex.calnero.form.gui.view.widget;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.BeanEditor;

public class AlignModelEditor extends BeanEditor {

  /**
   * Resolved in the static initializer, so the strings use whatever locale was in effect when the
   * class loaded.
   */
  private static String[] tagStrings = {I18NTools.getString( "com.garridex.calnero.form.gui.view.widget", "I18N.0" ),
      I18NTools.getString( "com.garridex.calnero.form.gui.view.widget", "I18N.1" ),
      I18NTools.getString( "com.garridex.calnero.form.gui.view.widget", "I18N.2" ),
      I18NTools.getString( "com.garridex.calnero.form.gui.view.widget", "I18N.3" ),
      I18NTools.getString( "com.garridex.calnero.form.gui.view.widget", "I18N.4" ),
      I18NTools.getString( "com.garridex.calnero.form.gui.view.widget", "I18N.5" ),
      I18NTools.getString( "com.garridex.calnero.form.gui.view.widget", "I18N.6" ),
   I18NTools.getString( "com.garridex.calnero.form.gui.view.widget", "I18N.7" ),
   I18NTools.getString( "com.garridex.calnero.form.gui.view.widget", "I18N.8" ),
   I18NTools.getString( "com.garridex.calnero.form.gui.view.widget", "I18N.9" ),
   I18NTools.getString( "com.garridex.calnero.form.gui.view.widget", "I18N.10" )};

  /**
   * Returns the shared static array itself, so a caller that changes an element changes it for
   * every instance.
   */
  public String[] getTags()
  {
    return tagStrings;
  }

}
