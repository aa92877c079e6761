/*
 * Holds the editable attributes of an HTML form element in the designer and moves them between the
 * document's attribute sets and bean properties. updateProperty copies name, method, action,
 * bgcolor and background out of an attribute set, filling in defaults. getAttr writes them back
 * into a copy of a set, adding non-empty values and removing empty ones. updateProperty must run
 * before getAttr, because getAttr calls equals on fields that start out null.
 */
package com.garridex.calnero.form.gui.bean.data;

import com.garridex.calnero.form.gui.bean.AbstractBeanComponent;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;

public class FormComponent
    extends AbstractBeanComponent {
  /**
   * All five fields are null until updateProperty runs; after it they are non-null and possibly
   * empty.
   */
  private String name;
  private String action;
  private String method;
  private String bgcolor;
  private String background;

  public FormComponent() {
    super();
  }

  /**
   * @return String
   */
  public String createSource() {
    // A new form is written with method POST, the same default that updateProperty uses.
    return "<form method=\"POST\"></form>";
  }

  /**
   * @param name String
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * @return String
   */
  public String getName() {
    return name;
  }

  /**
   * @param action String
   */
  public void setAction(String action) {
    this.action = action;
  }

  /**
   * @return String
   */
  public String getAction() {
    return action;
  }

  /**
   * @param method String
   */
  public void setMethod(String method) {
    this.method = method;
  }

  /**
   * @return String
   */
  public String getMethod() {
    return method;
  }

  /**
   * @param bgcolor String
   */
  public void setBgcolor(String bgcolor) {
    this.bgcolor = bgcolor;
  }

  /**
   * @return String
   */
  public String getBgcolor() {
    return bgcolor;
  }

  public void setBackground(String background) {
    this.background = background;
  }

  /**
   * @return String
   */
  public String getBackground() {
    return background;
  }

  public void updateProperty(AttributeSet set) {
    if (set.getAttribute("name") != null) {
      setName( ( (String) set.getAttribute("name")));
    }
    else {
      setName("");
    }
    // A missing or empty method both fall back to POST, so method is never empty after an update
    // and getAttr always writes it.
    if (set.getAttribute("method") != null &&
        !set.getAttribute("method").equals("")) {
      setMethod( ( (String) set.getAttribute("method")));
    }
    else {
      setMethod("POST");
    }
    if (set.getAttribute("action") != null) {
      setAction( ( (String) set.getAttribute("action")));
    }
    else {
      setAction("");
    }
    if (set.getAttribute("bgcolor") != null) {
      setBgcolor( ( (String) set.getAttribute("bgcolor")));
    }
    else {
      setBgcolor("");
    }
    if (set.getAttribute("background") != null &&
        !set.getAttribute("background").equals("")) {
      if (set.getAttribute("background").toString().indexOf("file:///") < 0)
        setBackground("file:///" + ( (String) set.getAttribute("background")));
      else
        setBackground( ( (String) set.getAttribute("background")));
    }
    else {
      setBackground("");
    }
  }

  /**
   * @param set AttributeSet
   * @return MutableAttributeSet
   */
  public MutableAttributeSet getAttr(AttributeSet set) {
    // Works on a copy, so the caller's set is not changed; each empty field removes its attribute
    // instead of writing an empty value.
    MutableAttributeSet attr = new SimpleAttributeSet(set);
    if (!name.equals("")) {
      attr.addAttribute(HTML.Attribute.NAME, name);
    }
    else {
      attr.removeAttribute(HTML.Attribute.NAME);
    }
    // Method is added unconditionally because updateProperty guarantees it is non-empty.
    attr.addAttribute(HTML.Attribute.METHOD, method);
    if (!action.equals("")) {
      attr.addAttribute(HTML.Attribute.ACTION, action);
    }
    else {
      attr.removeAttribute(HTML.Attribute.ACTION);
    }

    if (!bgcolor.equals("")) {
      attr.addAttribute(HTML.Attribute.BGCOLOR, bgcolor);
    }
    else {
      attr.removeAttribute(HTML.Attribute.BGCOLOR);
    }

    if (!background.equals("")) {
      attr.addAttribute(HTML.Attribute.BACKGROUND, background);
    }
    else {
      attr.removeAttribute(HTML.Attribute.BACKGROUND);
    }

    return attr;
  }
}
