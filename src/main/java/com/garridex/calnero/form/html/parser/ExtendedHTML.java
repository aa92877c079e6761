/*
 * Declares extra tag constants for Swing's HTML parser, each an HTML.UnknownTag named by its
 * string: the JSP action tags, jspjava and flowbean, plus label and tbody.
 */
package com.garridex.calnero.form.html.parser;

import javax.swing.text.html.HTML;

public class ExtendedHTML extends HTML.UnknownTag {

  public static final ExtendedHTML JSPUSEBEAN = new ExtendedHTML("jsp:useBean");
  public static final ExtendedHTML JSPSETPROPERTY =
      new ExtendedHTML("jsp:setProperty");

  public static final ExtendedHTML JSPGETPROPERTY =
      new ExtendedHTML("jsp:getProperty");
  public static final ExtendedHTML JSPINCLUDE = new ExtendedHTML("jsp:include");
  public static final ExtendedHTML JSPFORWARD = new ExtendedHTML("jsp:forward");
  public static final ExtendedHTML JSPPARAM = new ExtendedHTML("jsp:param");
  public static final ExtendedHTML JSPPLUGIN = new ExtendedHTML("jsp:plugin");
  public static final ExtendedHTML JSPFALLBACK = new ExtendedHTML("jsp:fallback");

  public static final ExtendedHTML JSPJAVA = new ExtendedHTML("jspjava");
  public static final ExtendedHTML FLOWBEAN = new ExtendedHTML("flowbean");

  public static final ExtendedHTML LABEL = new ExtendedHTML("label");

  public static final ExtendedHTML TBODY = new ExtendedHTML("tbody");

  /**
   * The id becomes the tag name held by HTML.UnknownTag; the public constructor lets other code
   * make further tags beyond these constants.
   */
  public ExtendedHTML(String id) {
    super(id);
  }
}
