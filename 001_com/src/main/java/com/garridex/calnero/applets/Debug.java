package com.garridex.calnero.applets;

import java.util.Locale;
import java.util.PropertyResourceBundle;

class Debug
{
  private static final boolean ALWAYS_DEBUG = true;
  static void say(String s) {
    if (ALWAYS_DEBUG || mEnabled)
      System.out.println(s);
  }

  static void setEnabled(boolean flag){
	  mEnabled = flag;
  }
  private static boolean mEnabled = false;

  private static PropertyResourceBundle bundle =
      (PropertyResourceBundle)PropertyResourceBundle.getBundle("com.garridex.calnero.applets.LocalStrings", Locale.getDefault());

  public static String getString(String key)
  {
    return bundle.getString(key);
  }
}
