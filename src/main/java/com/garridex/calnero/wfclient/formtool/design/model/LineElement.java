/*
 * Describes a horizontal rule and renders it as an hr tag whose width, size and colour strings
 * come from the constructor.
 */
package com.garridex.calnero.wfclient.formtool.design.model;

public class LineElement
    extends FormElement {
  boolean percent = true;
  boolean shade = true;
  String width = "";
  String size = "";
  String color = "";

  public LineElement(boolean percent, boolean shade, String width, String size,
                     String color) {
    this.percent = percent;
    this.shade = shade;
    this.width = width;
    this.size = size;
    this.color = color;
  }

  public Object clone() {
    LineElement e = new LineElement(percent, shade, width, size, color);
    return e;
  }

  public boolean isPercent() {
    return this.percent;
  }

  public boolean isShade() {
    return this.shade;
  }

  public String getWidth() {
    return this.width;
  }

  public String getSize() {
    return this.size;
  }

  public String getColor() {
    return this.color;
  }

  /**
   * Example: percent, shade, width "50", size "2" and colour "red" give <hr width="50%" size="2"
   * color="red" shade>. Size and colour are written even when empty, and shade is a bare
   * attribute.
   */
  protected String constructSource() {
    return "<hr width=\"" + width + (percent ? "%" : "") + "\"" +
        " size=\"" + size + "\"" + " color=\"" + color + "\"" +
        (shade ? " shade" : "") + ">";
  }
}
