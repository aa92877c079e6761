/*
 * Renders a field as a label cell and a password input. Its size, maxlength and readonly state are
 * read from the public fields when getCode runs.
 */
package com.garridex.calnero.cuckoo.freeform.fieldview;

public class Password implements FieldView {
  public int size = 20;
  public int maxlength = 20;
  public boolean readonly = false;

  public Password() {
  }

  public String getName() {
    return this.PASSWORD;
  }

  public String getCode(String label, String fieldName, String value) {
    String reado = "";
    if (readonly) {
      reado = " readonly";
    }
    // With the defaults, the input gets size="20" maxlength="20" and no readonly attribute; the
    // value is written as given.
    return ("  <td nowarp>" + label + "</td>\n"
                + "  <td nowarp>\n"
                + "   <input type=\"password\" name=\"_" + fieldName +
               "\" value=\"" + value + "\" size=\"" + size + "\" maxlength=\"" +
                maxlength + "\"" + reado + ">\n"
                + "  </td>\n");
  }

  public String toString() {
    return this.PASSWORD;
  }

}
