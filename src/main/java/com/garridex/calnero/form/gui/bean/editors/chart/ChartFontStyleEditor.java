/*
 * Lets a bean property be chosen from four fixed font style names, keeping the chosen name itself
 * as a string value.
 */
package com.garridex.calnero.form.gui.bean.editors.chart;

import com.garridex.calnero.form.gui.bean.BeanEditor;

public class ChartFontStyleEditor extends BeanEditor {

  private String[] tagStrings={"Normal","Heavy","Italic","Heavy and Italic"};
  public ChartFontStyleEditor() {
  }

  public String[] getTags(){
    return this.tagStrings;
  }

  /**
   * Wraps the current text in double quotes to form a Java string literal.
   */
  public String getJavaInitializationString() {
    return "\"" +this.getAsText()+ "\"";
  }

  /**
   * Stores the text unchanged, with no check against the tag list.
   */
  public void setAsText(String text) throws IllegalArgumentException {
    setValue(text);
  }
}
