/*
 * Renders a field as a label cell and a text input. Its size, maxlength and readonly state are
 * read from the public fields when getCode runs.
 */
package com.garridex.calnero.cuckoo.freeform.fieldview;

public class Text implements FieldView {
  public int size = 20;
  public int maxlength = 20;
  public boolean readonly = false;

  public Text() {
  }

  public String getName() {
    return this.TEXT;
  }

  public String getCode(String label, String fieldName, String value) {
    String reado = "";
    if (readonly) {
      reado = " readonly";
    }
    // For label "Name", fieldName "nm" and value "x", the input gets name="_nm" value="x"
    // size="20" maxlength="20".
    String s = ("  <td nowarp>" + label + "</td>\n"
                + "  <td nowarp>\n"
                + "   <input type=\"text\" name=\"_" + fieldName +
               "\" value=\"" + value + "\" size=\"" + size + "\" maxlength=\"" +
                maxlength + "\"" + reado + ">\n"
                + "  </td>\n");

    return s;
  }

  public String toString() {
    return this.TEXT;
  }
}
