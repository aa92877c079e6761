/*
 * Serializable map of named values: strings from setParameter and objects from setObject share one
 * map, so setting an existing name with either method replaces its value.
 */
package com.garridex.calnero.process.processdefinitionserver;

import java.io.Serializable;
import java.util.HashMap;

public class HttpRequest implements Serializable {

    private HashMap rootCommand = new HashMap();
    
    public HttpRequest() {
    }

    public void setParameter(String name, String value) {
        rootCommand.put(name, value);

    }

    public void setObject(String name, Object value) {
        rootCommand.put(name, value);
    }
    
    public String getParameter(String key) {
      // Returns null for an unknown key, and throws ClassCastException if setObject stored a
      // non-String under it.
      return (String) rootCommand.get(key);
  }

  public Object getObject(String key) {
      return rootCommand.get(key);
  }
}
