package com.garridex.calnero.wfclient.formtool.design.controller;

import java.awt.Color;

import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * <p>Title: FontStyleSingleton</p>
 * <p>Description: A singleton which is responsible for create a
 *                 specific Style ,when inserting text.</p>
 */

public class FontStyleSingleton {
  /**
   * Lazy initialization without synchronization, so this is meant to be called from a single
   * thread only.
   */
  static FontStyleSingleton fs=null;

  private FontStyleSingleton() {

  }
  /**
   * Get the unique FontStyleSingleton instance.
   * @return the unique FontStyleSingleton instance
   */
  public static FontStyleSingleton instance(){
    if(fs==null) fs=new FontStyleSingleton();
    return fs;
  }
  /**
   * Create a specific Style.
   * @param name Font family
   * @param size Font size,default is 0.
   * @param color Font color,default is null.
   * @param bold Font style bold,default is false.
   * @param italic Font style italic,default is false.
   * @param underline Font style underline,default is false.
   * @return Style
   */
  public Style createStyle(String name,int size,Color color,
                           boolean bold,boolean italic,boolean underline){
    // Each call makes a fresh context, so the returned styles share no state.
    StyleContext sc = new StyleContext();
    // The style is unnamed and has no parent, so only the attributes set below are present.
    Style s=sc.addStyle(null,null);
    if(name!=null)StyleConstants.setFontFamily(s,name);
    // Size 0 is the default and leaves the size attribute unset, matching FontPanel.getFontSize.
    if(size!=0)StyleConstants.setFontSize(s,size);
    if(color!=null)StyleConstants.setForeground(s,color);
    if(bold)StyleConstants.setBold(s, true);
    if(italic)StyleConstants.setItalic(s,true);
    if(underline)StyleConstants.setUnderline(s,true);
    return s;
  }
}
