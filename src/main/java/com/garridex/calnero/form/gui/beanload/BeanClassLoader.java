package com.garridex.calnero.form.gui.beanload;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 *
 * Loading class in the designer and overload some related function.
 * 
 */
public class BeanClassLoader extends URLClassLoader {

  // Cache of loaded classes
  private Map loadedClasses = new HashMap();

  /**
   * Constructor of BeanClassLoader.
   * Constructs a new URLClassLoader for the specified URLs using the specified
   * parent class loader.
   * @param urls the URLs from which to load classes and resources
   * @param cl the parent class loader for delegation
   */
  public BeanClassLoader(URL[] urls, ClassLoader cl) {
    super(urls, cl);
  }

  /**
   * Loads the class with the specified binary name.
   * @param name the binary name of the class
   * @return the Class<?> object for the requested class
   * @throws ClassNotFoundException if the class could not be found
   */
  public Class loadClass(String name) throws ClassNotFoundException {
    // Classes are cached by name, so a name once loaded returns the same Class on every later
    // call, even if the jars at the URLs change.
    Class cl = (Class)loadedClasses.get(name);
    if (cl == null) {
      cl = super.loadClass(name);
      loadedClasses.put(name, cl);
    }
    return (cl);
  }

  /** Finds the resource with the given name. This method overload the super.getResource method:
   *  It allows find ressource containing relative path. Example : '../MyFile.txt'
   */
  public URL getResource(String name) {
    return super.getResource(resolveName(name));
  }

  /** Resolve the relative path
   *
   */
  private String resolveName(String name) {
    // Everything from the first ".." to three characters past the last ".." is cut out, and one
    // folder of the head is dropped per "..". Example: "a/b/../c.txt" keeps "a/" then "c.txt".
    int begin = name.indexOf("..");
    if (begin != -1) {
      int end = name.lastIndexOf("..");
      String head = name.substring(0, begin);
      String endString = name.substring(end + 3);
      StringTokenizer st = new StringTokenizer(head, "/", false);
      // If the name has more ".." than head folders, count is zero or negative and the loop adds
      // nothing.
      int count = st.countTokens() - findString(name, "..");
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < count; i++) {
        sb.append(st.nextToken());
        sb.append('/');
      }
      sb.append(endString);
      return sb.toString().replace('\\', '/');
    }
    return name;
  }

  /** Count the occurrences of a string in another string
   *
   */
  private int findString(String name, String foundString) {
    int count = 0;
    int begin = name.indexOf(foundString);
    while (begin != -1) {
      count++;
      // The search resumes two characters on, so "..." counts as one match and "...." as two.
      begin = name.indexOf(foundString, begin + 2);
    }
    return count;
  }
}
