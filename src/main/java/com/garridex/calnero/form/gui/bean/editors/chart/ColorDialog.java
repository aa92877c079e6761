/*
 * A standalone program that opens a Swing colour chooser starting at white. Unless the user
 * cancels, it prints the chosen colour's packed RGB int and then its blue, green and red
 * components to standard output, each with a localized label.
 */
package com.garridex.calnero.form.gui.bean.editors.chart;

import I18N.I18NTools;

import java.awt.Color;

import javax.swing.JColorChooser;

/**
 * 弹出颜色选择框并输出所选颜色的各分量
 */
public class ColorDialog {
  public ColorDialog() {
  }
  public static void main(String[] args){
    Color oldColor=Color.white;
    Color newColor=JColorChooser.showDialog(null,I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.chart", "I18N.0"),oldColor);
    // showDialog returns null when the chooser is cancelled or closed, so nothing is printed.
    if (newColor == null) {
      return;
    }
    // getRGB packs alpha, red, green and blue into one int; opaque red gives 0xFFFF0000, which
    // prints as -65536.
    int rgb=newColor.getRGB();
    int b=newColor.getBlue();
    int g=newColor.getGreen();
    int r=newColor.getRed();
    System.out.println(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.chart", "I18N.1")+rgb);
    System.out.println(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.chart", "I18N.2")+"bc"+I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.chart", "I18N.3")+b);
    System.out.println(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.chart", "I18N.2")+"gc"+I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.chart", "I18N.3")+g);
    System.out.println(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.chart", "I18N.2")+"rc"+I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.chart", "I18N.3")+r);
  }
}
