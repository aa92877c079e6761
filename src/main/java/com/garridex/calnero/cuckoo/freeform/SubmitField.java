/*
 * Holds one insert or update entry: the quoted table name, comma-joined quoted field names and
 * their per-field type letters, plus condition fields for updates. Its toString produces the text
 * shown for the entry in a list.
 */
package com.garridex.calnero.cuckoo.freeform;

import I18N.I18NTools;

public class SubmitField {
  public SubmitField() {
  }

  public static final String INSERT = "insert";
  public static final String UPDATE = "update";
  /**
   * Set to INSERT or UPDATE; toString compares it to UPDATE ignoring case.
   */
  public String type = INSERT;
  public String table = "";
  public String fieldsStr = "";
  public String fieldsTypeStr = "";
  public String condFieldsStr = "";
  public String condFieldsTypeStr = "";

  /**
   * Leaves both condition strings empty.
   */
  public SubmitField(String tab, String t, String fs, String ts) {
    table = tab;
    type = t;
    fieldsStr = fs;
    fieldsTypeStr = ts;
  }

  /**
   * toString
   *
   * @return String
   */
  public String toString() {
    String s = type;

    s += I18NTools.getString("com.garridex.calnero.cuckoo.freeform",
                             "I18N.52") + table +
         I18NTools.getString("com.garridex.calnero.cuckoo.freeform",
                             "I18N.53") + fieldsStr +
         I18NTools.getString("com.garridex.calnero.cuckoo.freeform",
                             "I18N.53") + fieldsTypeStr +
         I18NTools.getString("com.garridex.calnero.cuckoo.freeform",
                             "I18N.54");
    // The condition part is appended only for update entries.
    if (type.equalsIgnoreCase(UPDATE)) {
      s += I18NTools.getString("com.garridex.calnero.cuckoo.freeform",
                               "I18N.52") + condFieldsStr +
           I18NTools.getString("com.garridex.calnero.cuckoo.freeform",
                               "I18N.53") +
           condFieldsTypeStr +
           I18NTools.getString("com.garridex.calnero.cuckoo.freeform",
                               "I18N.54");
    }

    return s;
  }
}
