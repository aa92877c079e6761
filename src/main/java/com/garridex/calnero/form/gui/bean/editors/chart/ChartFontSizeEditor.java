package com.garridex.calnero.form.gui.bean.editors.chart;

import com.garridex.calnero.form.gui.bean.BeanEditor;

/**
 * Editor of the chart's int font size properties: offers the usual point sizes as tags.
 */
public class ChartFontSizeEditor extends BeanEditor {

  private String[] tagStrings = {"8", "9", "10", "11", "12", "14", "16", "18", "20", "24", "28", "36"};

  public ChartFontSizeEditor() {
  }

  public String[] getTags() {
    return this.tagStrings;
  }

  public String getAsText() {
    Object value = getValue();
    return value == null ? "" : value.toString();
  }

  public String getJavaInitializationString() {
    // The bare number, such as "12", is already a valid Java int literal.
    return getAsText();
  }

  public void setAsText(String text) throws IllegalArgumentException {
    try {
      // Surrounding blanks are dropped; text that is not an int, such as "10.5", is rethrown as
      // IllegalArgumentException.
      setValue(Integer.valueOf(text.trim()));
    } catch (NumberFormatException e) {
      throw new IllegalArgumentException(text);
    }
  }
}
