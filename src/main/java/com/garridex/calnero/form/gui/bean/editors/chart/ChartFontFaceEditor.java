/*
 * Offers the name of every font family installed in the local graphics environment as the fixed
 * choice list of a bean property editor.
 */
package com.garridex.calnero.form.gui.bean.editors.chart;

import com.garridex.calnero.form.gui.bean.BeanEditor;

import java.awt.GraphicsEnvironment;

/**
 * 字体编辑器
 */
public class ChartFontFaceEditor extends BeanEditor {
  GraphicsEnvironment graphicsEnvironment =GraphicsEnvironment.getLocalGraphicsEnvironment();
  /**
   * Read once per editor instance as its fields initialise, so the list reflects the fonts present
   * at that moment.
   */
  String[] fontFamilies =graphicsEnvironment.getAvailableFontFamilyNames();

  /**
   * 将支持的字体组成下拉框组
   */
  private String[] tagStrings =fontFamilies;
  public ChartFontFaceEditor() {
  }

  public String[] getTags(){
    return this.tagStrings;
  }

}
