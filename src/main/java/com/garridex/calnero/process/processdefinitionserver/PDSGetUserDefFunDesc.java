package com.garridex.calnero.process.processdefinitionserver;

import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.process.processdefinitionserver.userdeffun.UserDefFunction;

import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Handle GetUserDefFunDesc query: answers a PDSStringMap from the class name of each
 * user-defined participant function to its description. The functions are the UserDefFunction
 * classes listed, separated by commas, under Process/userDefFunctions in workflowproperty.xml;
 * a class that cannot be loaded is left out.
 */
public class PDSGetUserDefFunDesc extends PDSBaseQueryProcessing {
  protected void queryProcessing(HttpRequest req, HttpResponse res) {
    HashMap descriptions = new HashMap();
    String classNames = "";
    try {
      // A config read failure is logged and treated as an empty list of functions.
      classNames = new ReadServletConfig().getProperty("Process", "userDefFunctions");
    } catch (Exception e) {
      System.out.println("Process/userDefFunctions: " + e.getMessage());
    }
    // Both commas and spaces separate names, so "a.B, c.D" gives two class names; empty tokens are
    // skipped.
    StringTokenizer st = new StringTokenizer(classNames == null ? "" : classNames, ", ");
    while (st.hasMoreTokens()) {
      String className = st.nextToken();
      try {
        // A new instance is made on each request, so each class needs a public no-argument
        // constructor. A failure skips only that class.
        UserDefFunction function = (UserDefFunction) Class.forName(className).newInstance();
        // A class listed twice keeps a single entry.
        descriptions.put(className, function.getDescription());
      } catch (Exception e) {
        System.out.println("user defined function " + className + ": " + e);
      }
    }
    res.setTheObject(new PDSStringMap(descriptions));
  }
}
