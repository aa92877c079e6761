/*
 * Defines the contract for field renderers, each turning a label, a field name and a value into an
 * HTML fragment. It also holds the localized display names that each renderer returns from getName
 * and toString.
 */
package com.garridex.calnero.cuckoo.freeform.fieldview;

import I18N.I18NTools;

public interface FieldView {
  public static final String HIDDEN=I18NTools.getString("com.garridex.calnero.cuckoo.freeform.fieldview","I18N.0");
  public static final String TABLELABEL=I18NTools.getString("com.garridex.calnero.cuckoo.freeform.fieldview","I18N.1");
  public static final String TEXT=I18NTools.getString("com.garridex.calnero.cuckoo.freeform.fieldview","I18N.2");
  public static final String PASSWORD=I18NTools.getString("com.garridex.calnero.cuckoo.freeform.fieldview","I18N.3");
  public static final String MULTITEXT=I18NTools.getString("com.garridex.calnero.cuckoo.freeform.fieldview","I18N.4");
  public static final String DROPDOWN=I18NTools.getString("com.garridex.calnero.cuckoo.freeform.fieldview","I18N.5");
  public static final String LISTBOX=I18NTools.getString("com.garridex.calnero.cuckoo.freeform.fieldview","I18N.6");
  /**
   * NOSHOW wraps its localized text in parentheses, so its text differs in form from the other
   * seven constants.
   */
  public static final String NOSHOW="("+I18NTools.getString("com.garridex.calnero.cuckoo.freeform.fieldview","I18N.7")+")";

  /**
   * Holds the eight names in a fixed order: TABLELABEL at index 0, DROPDOWN at 4, and NOSHOW last
   * at 7.
   */
  public static final String[] viewTypeArray = {TABLELABEL,TEXT,PASSWORD,MULTITEXT,DROPDOWN,LISTBOX,HIDDEN,NOSHOW};

  public String getName();

  public String getCode(String label, String fieldName, String value);

  public String toString();
}
