/*
 * Offers the four arithmetic operator symbols as the fixed choices for a property value.
 */
package com.garridex.calnero.form.gui.bean.editors;

import java.beans.PropertyEditorSupport;

public class OperationTypeEditor extends PropertyEditorSupport {

  private static String[] tagStrings = {"+", "-", "*", "/"};

  public String[] getTags() {
    return tagStrings;
  }
}
