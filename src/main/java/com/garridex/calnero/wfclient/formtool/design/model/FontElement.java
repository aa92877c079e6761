/*
 * Describes one run of text and renders it as HTML. The font face, size string and colour string
 * go into an optional font wrapper. Bold, italic and underline go into nested style tags. A few
 * single-character texts are turned into HTML entities. The int size and the Color are only stored
 * and returned by getters; rendering uses the string fields.
 */
package com.garridex.calnero.wfclient.formtool.design.model;

import java.awt.Color;

public class FontElement
    extends FormElement {
  String fontFace = "";
  /**
   * This string is written verbatim into the size attribute, while the int size field below is
   * only returned by getFontSize.
   */
  String fontSize = "";
  int size = 12;
  /**
   * This string is what reaches the color attribute; the Color field below is not used by
   * constructSource.
   */
  String fontColor = "";
  Color color = null;
  boolean bold = false;
  boolean italic = false;
  boolean underline = false;
  String text = "";

  public FontElement(String fontFace, String fontSize, int size, String fontColor,
                     Color color, boolean bold, boolean italic, boolean underline,
                     String text) {
    this.fontFace = fontFace;
    this.fontSize = fontSize;
    this.size = size;
    this.fontColor = fontColor;
    this.color = color;
    this.bold = bold;
    this.italic = italic;
    this.underline = underline;
    this.text = text;
  }

  public Object clone() {
    FontElement e = new FontElement(fontFace, fontSize, size, fontColor, color,
                                    bold, italic, underline, text);
    return e;
  }

  public String getFontName() {
    return this.fontFace;
  }

  public String getFontSizeString() {
    return this.fontSize;
  }

  public String getFontColorString() {
    return this.fontColor;
  }

  public int getFontSize() {
    return this.size;
  }

  public Color getFontColor() {
    return this.color;
  }

  public boolean isFontBold() {
    return this.bold;
  }

  public boolean isFontItalic() {
    return this.italic;
  }

  public boolean isFontUnderline() {
    return this.underline;
  }

  public String getText() {
    return this.text;
  }

  /**
   * Example: face "Arial", no size or colour, bold and italic, text "a" gives <font
   * face="Arial"><i><b>a</b></i></font>. With all three strings empty, the font wrapper is dropped
   * entirely.
   */
  protected String constructSource() {
    String source = "<font";
    boolean styled = false;
    if (!fontFace.equals("")) {
      source += (" face=\"" + fontFace + "\"");
      styled = true;
    }
    if (!fontSize.equals("")) {
      source += (" size=\"" + fontSize + "\"");
      styled = true;
    }
    if (!fontColor.equals("")) {
      source += (" color=\"" + fontColor + "\"");
      styled = true;
    }
    if (styled) {
      source += ">";
    }
    else {
      source = "";
    }

    String str = "";
    // A text of exactly one space returns at once as a non-breaking space, skipping the font
    // wrapper and the style tags.
    if (text.equalsIgnoreCase(" ")) {
      return "&nbsp;";
    }
    // Only a text that is exactly one of these characters is escaped; longer texts are copied as
    // they are.
    if (text.equalsIgnoreCase("<")) {
      str = "&lt;";
    }
    else if (text.equalsIgnoreCase(">")) {
      str = "&gt;";
    }
    else if (text.equalsIgnoreCase("&")) {
      str = "&amp;";
    }
    else {
      str = text;
    }
    // Bold wraps first and underline last, so the order from outside in is u, i, b.
    if (bold) {
      str = "<b>" + str + "</b>";
    }
    if (italic) {
      str = "<i>" + str + "</i>";
    }
    if (underline) {
      str = "<u>" + str + "</u>";
    }

    source += str;
    if (styled) {
      source += "</font>";
    }
    return source;
  }
}
