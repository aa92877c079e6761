/*
 * Renders a read-only display of a form value as a JSP scriptlet that prints
 * formSupport.getData(name), HTML-escaped, when the page runs.
 */
package com.garridex.calnero.wfclient.formtool.design.model;

public class DataDisplayElement extends FormElement
{
  String name="";
  public DataDisplayElement(String name)
  {
    this.name=name;
  }
  
  public Object clone()
  {
    DataDisplayElement e=new DataDisplayElement(name);
    return e;
  }
  
  public String getName()
  {
    return name;
  }
  
  /**
   * Returns Java source, not an escaped string; & is replaced first so the entities added later
   * are not escaped again.
   */
  private static String htmlEscaped(String expression)
  {
    return "String.valueOf("+expression+").replace(\"&\",\"&amp;\").replace(\"<\",\"&lt;\").replace(\">\",\"&gt;\").replace(\"\\\"\",\"&quot;\").replace(\"'\",\"&#39;\")";
  }

  protected String constructSource()
  {
    return "<% out.print("+htmlEscaped("formSupport.getData(\""+name+"\")")+"); %>";
  }
}
