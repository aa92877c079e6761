/*
 * Renders a field as two table cells, holding the label and the raw value as display text, with no
 * input element.
 */
package com.garridex.calnero.cuckoo.freeform.fieldview;

public class TableLabel implements FieldView {
  public TableLabel() {
  }

  public String getName() {
    return this.TABLELABEL;
  }

  public String getCode(String label, String fieldName, String value) {
    return ("  <td nowarp>" + label + "</td>\n"
                + "  <td nowarp>" + value + "</td>\n");
  }

  public String toString() {
    return this.TABLELABEL;
  }

}
