/*
 * Keeps a process's shared variable names in static state and sorts them by a marker at the end of
 * each name: "||boolean" marks a boolean, "[]" an array, and any other name is a string.
 * setCommonVars must run first; before that every getter returns an empty array.
 */
package com.garridex.calnero.wfclient.formtool.run;

import java.util.ArrayList;

/**
 *
 * <p>Title: System Implementation</p>
 *
 * <p>Description: this class defines the params between the client side and enactment side of process</p>
 *
 */

public class ProcessParameter
{
  final static String booleanEnd = "||boolean";
  final static String arrayEnd = "[]";
  public static String processDescription = "";
  public static String[] processCommonVars = new String[0];
  public static void setCommonVars(String[] vars)
  {
    // The caller's array is stored by reference, not copied; passing null, or an array holding a
    // null element, makes the getters throw NullPointerException.
    processCommonVars = vars;
  }

  public static String[] getBooleanVars()
  {
    ArrayList bVars = new ArrayList();
    for(int i=0;i<processCommonVars.length;i++){
      if(processCommonVars[i].endsWith(booleanEnd))
        bVars.add(processCommonVars[i]);
    }

    String[] booleanVars = new String[bVars.size()];
    for(int i=0;i<booleanVars.length;i++){
      // Cuts the marker off, so "approved||boolean" becomes "approved".
      booleanVars[i] = ((String)bVars.get(i)).substring(0,((String)bVars.get(i)).length() - booleanEnd.length());
    }
    return booleanVars;
  }

  public static String[] getArrayVars()
  {
    ArrayList aVars = new ArrayList();
    for(int i=0;i<processCommonVars.length;i++){
      if(processCommonVars[i].endsWith(arrayEnd))
        aVars.add(processCommonVars[i]);
    }

    String[] arrayVars = new String[aVars.size()];
    for(int i=0;i<arrayVars.length;i++){
      arrayVars[i] = ((String)aVars.get(i)).substring(0,((String)aVars.get(i)).length() - arrayEnd.length());
    }
    return arrayVars;
  }

  public static String[] getStringVars()
  {
    ArrayList sVars = new ArrayList();
    for(int i=0;i<processCommonVars.length;i++){
      // String names carry no marker, so they are returned whole.
      if(!processCommonVars[i].endsWith(booleanEnd) && !processCommonVars[i].endsWith(arrayEnd))
        sVars.add(processCommonVars[i]);
    }
    String[] stringVars = new String[sVars.size()];
    for(int i=0;i<stringVars.length;i++){
      stringVars[i] = (String)sVars.get(i);
    }
    return stringVars;
  }
}
