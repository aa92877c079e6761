/*
 * Shared static state between the window and the actions: the database address read by connect,
 * the statements last prepared, and the action the execute button will run. It also holds the
 * localized menu labels and error messages, loaded once when the class is initialised.
 */
package com.garridex.calnero.install;

import I18N.I18NTools;

/**
 * 各種控件之間傳遞的信息
 */
public class TransferResource {
    /**
     * Default RMI address; DBAddressAction replaces it at run time.
     */
    public static String dbRMI = "rmi://203.0.113.10:7003/rmi";
    /**
     * Null until the first menu action runs prepareSQLS.
     */
    public static String[] sqls;
    /**
     * Null until a menu action is chosen, and reset to null when the address changes.
     */
    public static ItemAction currentAction;
    public static String createMenuItemName = I18NTools.getString("com.garridex.calnero.install","I18N.8")+"calneRo"+I18NTools.getString("com.garridex.calnero.install","I18N.9");
    public static String exportMenuItemName = I18NTools.getString("com.garridex.calnero.install","I18N.10");
    public static String importMenuItemName = I18NTools.getString("com.garridex.calnero.install","I18N.11")+"...";
    public static String dbaddressMenuItemName = I18NTools.getString("com.garridex.calnero.install","I18N.12");
    /**
     * Several messages share one key. The three read errors therefore show the same text, and so
     * do the create and import failure summaries.
     */
    public static String createErrorMessage1 = I18NTools.getString("com.garridex.calnero.install","I18N.13");
    public static String createErrorMessage2 = I18NTools.getString("com.garridex.calnero.install","I18N.14");
    public static String exportErrorMessage1 = I18NTools.getString("com.garridex.calnero.install","I18N.13");
    public static String exportErrorMessage2 = I18NTools.getString("com.garridex.calnero.install","I18N.15");
    public static String importErrorMessage1 = I18NTools.getString("com.garridex.calnero.install","I18N.13");
    public static String importErrorMessage2 = I18NTools.getString("com.garridex.calnero.install","I18N.14");
}
