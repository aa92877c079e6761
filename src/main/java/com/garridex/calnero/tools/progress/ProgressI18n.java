/*
 * Localized strings for the progress classes, loaded from the ProgressBundle resource bundle for
 * the default locale when the class is first used. getString does not throw on a missing key: the
 * one-argument form returns "undefined" and the other returns the caller's default.
 */
package com.garridex.calnero.tools.progress;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ProgressI18n{
  public final static String fileName="com.garridex.calnero.tools.progress.ProgressBundle";
  private ResourceBundle bundle;
  private static ProgressI18n instance;
  static{
    instance=new ProgressI18n();
  }
  /**
   * Returns the eager singleton made in the static block. The public constructor still allows
   * separate instances, each loading the bundle again.
   */
  public static ProgressI18n instance(){
    return instance;
  }
  private ResourceBundle getDefaultResourceBundle(){
      return ResourceBundle.getBundle(fileName,Locale.getDefault());
  }
  public ProgressI18n() {
    bundle=getDefaultResourceBundle();
  }
  public String getString(String key){
    try{
      return bundle.getString(key);
    }catch(Exception e){
      return "undefined";
    }
  }
  public String getString(String key,String defaultV){
    try{
      String old=bundle.getString(key);
      return old==null ? defaultV:old;
    }catch(MissingResourceException e){
      return defaultV;
    }
  }
  public static void main(String[] args){
     // Only loads the bundle, which throws if the bundle cannot be found.
     new ProgressI18n();
  }
  public static String convertCharset(String text,
    String from,
    String to){
    if(text!=null){
      try{
        // Encodes the text with the from charset and decodes those bytes as the to charset. An
        // unknown charset name gives null, and null text is returned unchanged.
        text=new String(text.getBytes(from),to);
      }catch(Exception e){
        text=null;
      }
    }
    return text;
  }
}
