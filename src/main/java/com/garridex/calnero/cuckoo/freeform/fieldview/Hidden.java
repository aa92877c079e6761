/*
 * Renders a field as a hidden input, named by prefixing fieldName with an underscore and carrying
 * the value, with no label cell.
 */
package com.garridex.calnero.cuckoo.freeform.fieldview;

public class Hidden implements FieldView {
  public Hidden() {
  }

  public String getName() {
    return this.HIDDEN;
  }

  public String getCode(String label, String fieldName, String value) {
    return "   <input type=\"hidden\" name=\"_" + fieldName +
        "\" value=\"" + value +
        "\">\n";
  }

  public String toString() {
    return this.HIDDEN;
  }

}
