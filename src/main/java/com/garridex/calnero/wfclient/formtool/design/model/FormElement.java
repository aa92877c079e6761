/*
 * Abstract base for every paragraph element: subclasses supply clone and constructSource, and
 * callers get the HTML or JSP fragment through getSource.
 */
package com.garridex.calnero.wfclient.formtool.design.model;

import java.io.Serializable;

public abstract class FormElement
    implements Serializable {
  protected FormElement() {
  }

  public abstract Object clone();

  protected String getSource() {
    return constructSource();
  }

  public String getText() {
    return "";
  }

  protected String getName() {
    return "";
  }

  protected abstract String constructSource();
}
