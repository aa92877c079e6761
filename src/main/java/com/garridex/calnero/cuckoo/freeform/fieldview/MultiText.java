/*
 * Renders a field as a label cell and a textarea cell. The textarea's size comes from the public
 * rows and cols fields, and the value is its initial text, followed by a newline.
 */
package com.garridex.calnero.cuckoo.freeform.fieldview;

import javax.swing.JPanel;

public class MultiText implements FieldView {
  JPanel jPanel1 = new JPanel();
  public int rows = 3;
  public int cols = 20;
  public boolean readonly = false;
  public MultiText() {

  }

  public String getName() {
    return this.MULTITEXT;
  }

  public String getCode(String label, String fieldName, String value) {
    String reado = "";
    // Adds the bare readonly attribute only when the flag is set; otherwise reado stays empty and
    // nothing extra is emitted.
    if (readonly) {
      reado = " readonly";
    }
    return ("  <td nowarp>" + label + "</td>\n"
                + "  <td >\n"
                + "   <textarea  name=\"_" + fieldName + "\" cols=" + cols +
               " rows=" + rows + reado + ">" + value + "\n   </textarea>\n"
                + "  </td>\n");
  }

  public String toString() {
    return this.MULTITEXT;
  }

}
