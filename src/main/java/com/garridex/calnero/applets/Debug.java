package com.garridex.calnero.applets;

import I18N.I18NTools;

class Debug
{
  /**
   * While this is true, say() prints every message, whatever setEnabled was given.
   */
  private static final boolean ALWAYS_DEBUG = true;
  static void say(String s) {
    if (ALWAYS_DEBUG || mEnabled)
      System.out.println(s);
  }

  static void setEnabled(boolean flag){
	  mEnabled = flag;
  }
  private static boolean mEnabled = false;

  /** The string of key in the applet's bundle; as elsewhere in the suite, the key itself where the bundle has none. */
  public static String getString(String key)
  {
    return I18NTools.getString("com.garridex.calnero.applets.LocalStrings", key);
  }
}
