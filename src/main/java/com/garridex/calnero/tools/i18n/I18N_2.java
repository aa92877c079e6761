/*
 * Wraps one resource bundle, chosen for the default locale and built when the class first loads,
 * to look up localized strings. It also converts text between character sets. Callers share the
 * single instance and use one of two lookups. The first turns any failure into a fixed marker. The
 * second turns a missing key into a default the caller gives.
 */
package com.garridex.calnero.tools.i18n;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * <p>说明:国际化</p>
 */

public class I18N_2 {
  public static final String fileName = "com.garridex.calnero.tools.i18n.EIBundle";
  /**
   * This runs for each new instance, so the bundle is already loaded before the static instance
   * below is published.
   */
  private ResourceBundle     bundle   = getDefaultResourceBundle();
  private static I18N_2 instance = new I18N_2();

  public static I18N_2 instance() {
    return instance;
  }

  private ResourceBundle getDefaultResourceBundle() {
    return ResourceBundle.getBundle(fileName, Locale.getDefault());
  }

  /**
   * Any exception, not only a missing key, yields the literal "undefined". Callers therefore get
   * that text instead of null, and FontFactory may use it as a resource path.
   */
  public String getString(String key) {
    try {
      return bundle.getString(key);
    } catch (Exception e) {
      return "undefined";
    }
  }

  /**
   * A missing key or a null value both fall back to defaultV.
   */
  public String getString(String key, String defaultV) {
    String value;
    try {
      value = bundle.getString(key);
    } catch (MissingResourceException e) {
      value = null;
    }
    return (value == null ? defaultV : value);
  }

  /**
   * for test
   * @param args
   */
  public static void main(String[] args) {
    new I18N_2();
  }

  /**
   * encode转码
   * @param text 原文本
   * @param orgEncode 原编码
   * @param newEncode 目标编码
   * @return 转码后的文本，失败时为null
   */
  public static String convertCharset(String text, String orgEncode, String newEncode){
      if(text != null){
          try{
              text = new String(text.getBytes(orgEncode), newEncode);
          } catch(Exception e){
              text = null;
          }
      }
      return text;
  }

}
