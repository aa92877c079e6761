/*
 * Describes a hyperlink and renders it as an anchor that opens its address in a new browser
 * window; clone copies both strings into a new element.
 */
package com.garridex.calnero.wfclient.formtool.design.model;

public class HyperlinkElement
    extends FormElement {
  String linkName = "";
  String linkAddress = "";

  public HyperlinkElement(String linkName, String linkAddress) {
    this.linkName = linkName;
    this.linkAddress = linkAddress;
  }

  public Object clone() {
    HyperlinkElement e = new HyperlinkElement(linkName, linkAddress);
    return e;
  }

  public String getLinkName() {
    return this.linkName;
  }

  public String getLinkAddress() {
    return this.linkAddress;
  }

  /**
   * Both strings are inserted exactly as stored; an empty name gives an anchor with no visible
   * text.
   */
  protected String constructSource() {
    return 
        "<a href=\"" + linkAddress + "\" target=\"_blank\">" +
        linkName + "</a>";
  }
}
