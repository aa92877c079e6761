/*
 * Shows a named data item as a label in the form designer and writes it back into the HTML model
 * as a JSP expression. updateProperty reads the data name from an element's attributes and
 * refreshes the label. getAttr then rebuilds that element's attributes and text from the stored
 * name. The label shows the data name itself, or a localized placeholder when the name is empty.
 */
package com.garridex.calnero.form.gui.bean.data;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.AbstractBeanComponent;
import com.garridex.calnero.form.gui.view.widget.SelectedLabel;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.PlainDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

public class DataLabelComponent extends AbstractBeanComponent {
  /**
   * Starts as an empty string rather than null, so getComponent can call equals before any update
   * has run.
   */
  private String data = "";
  SelectedLabel label = new SelectedLabel();
  public String createSource() {
    return "<label></label>";
  }

  public void setData(String data) {
    this.data = data;
  }

  public String getData() {
    return this.data;
  }

  public Component getComponent() {
    if (!data.equals("")) {
      label.setText(data);
    }
    else {
      label.setText(I18NTools.getString(
          "com.garridex.calnero.form.gui.bean.data", "I18N.15"));
    }
    return label;
  }

  public void updateProperty(AttributeSet set) {
    if (set.getAttribute("data") != null) {
      setData( ( (String) set.getAttribute("data")));
    }
    else {
      setData("");
    }
    if (!data.equals("")) {
      label.setText(data);
    }
    else {
      label.setText(I18NTools.getString(
          "com.garridex.calnero.form.gui.bean.data", "I18N.15"));
    }
    // Resizing to the preferred size after the text changes keeps the label as wide as its new
    // text.
    Dimension di = label.getPreferredSize();
    label.setSize(di);

  }

  public MutableAttributeSet getAttr(AttributeSet set) {
    MutableAttributeSet attr = new SimpleAttributeSet(set);
    // The element's text content is held as a PlainDocument under the ModelAttribute key of the
    // copied set.
    PlainDocument d = (PlainDocument) attr.getAttribute(StyleConstants.
        ModelAttribute);
    if (!data.equals("")) {
      attr.addAttribute(HTML.Attribute.DATA, data);
      try {
        // For data "total" the element text becomes <%=formSupport.getData("total")%>. Any
        // Throwable from replace is ignored, and attr is still returned.
        d.replace(0, d.getLength(),
                  "<%=formSupport.getData(\"" + data + "\")%>", attr);
      }
      catch (Throwable ex) {
      }
    }
    else {
      attr.removeAttribute(HTML.Attribute.DATA);
      try {
        d.replace(0, d.getLength(), "", attr);
      }
      catch (Throwable ex) {
      }
    }

    return attr;
  }

}
