/*
 * Prints every entry of a form's data map to standard output, once before and once after user
 * input, and returns the same map. Labels come from I18NTools message keys in the plugin package.
 * The before-input pass casts each value to String. The after-input pass also prints String
 * arrays, joining their elements with "||", and skips values of any other type.
 */
package com.garridex.calnero.wfclient.formtool.execute.plugin;

import I18N.I18NTools;

import java.util.HashMap;
import java.util.Iterator;

/**
 * <p>Title: SimpleProcess <br>
 * Simply output the input data. </p>
 */
public class SimpleProcess extends WorkflowCommonDataProcess {

  public HashMap processBeforeUserInput(HashMap dataMap) {
    System.out.println("------------Form"+I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.plugin","I18N.0")+":------------");
    String para_name = "";
    String para_value = "";
    for(Iterator iter = dataMap.keySet().iterator();iter.hasNext(); ) {
      para_name = (String)iter.next();
      // Any value that is not a String (null aside) makes this cast throw ClassCastException and
      // ends the pass.
      para_value = (String)dataMap.get(para_name);
      System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.plugin","I18N.1")+para_name+I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.plugin","I18N.2")+para_value);
    }
    // The map object passed in is returned unchanged.
    return dataMap;
  }

  public HashMap processAfterUserInput(HashMap dataMap) {
    System.out.println("------------Form"+I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.plugin","I18N.3")+":------------");
    String para_name = "";
    Object para_value = "";
    for(Iterator iter = dataMap.keySet().iterator();iter.hasNext(); ) {
      para_name = (String)iter.next();
      para_value = dataMap.get(para_name);
      // Values that are neither String nor String[], including null, produce no output line.
      if(para_value instanceof String) {
        System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.plugin","I18N.1")+para_name+I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.plugin","I18N.2")+(String)para_value);
      }
      else if(para_value instanceof String[]) {
        System.out.print(I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.plugin","I18N.1")+para_name+I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.plugin","I18N.2"));
        for(int i = 0;i < ((String[])para_value).length;i ++) {
          System.out.print(((String[])para_value)[i]);
          // The separator goes only between elements, so {"a","b","c"} prints a||b||c.
          if(i != ((String[])para_value).length - 1)
            System.out.print("||");
        }
        // An empty array still ends the line, leaving only the label and key printed.
        System.out.println();
      }
    }
    return dataMap;
  }
}
