/*
 * Renders nothing: getCode always returns an empty string, so the field adds no markup.
 */
package com.garridex.calnero.cuckoo.freeform.fieldview;

public class NoShow implements FieldView {
  public String getName() {
    return this.NOSHOW;
  }

  public NoShow() {
  }

  public String getCode(String label, String fieldName, String value) {
    return "";
  }

  public String toString() {
    return this.NOSHOW;
  }

}
