/*
 * Shows text in a read-only text area drawn in one fixed foreground colour; setSourceText replaces
 * the whole content at once.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.Color;

import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleContext;

public class XMLView
    extends JTextArea {
  StyleContext sContext = new StyleContext();
  DefaultStyledDocument styleDocument = new DefaultStyledDocument(sContext);
  final Color NORMALCOLOR = new Color(20, 20, 200);
  final Color PROPERTYCOLOR = new Color(166, 4, 20);
  final Color TEXTCOLOR = Color.black;
  final Color NUMBERCOLOR = Color.red;
  final int VALUE_SEPER = '\"';
  final int ELEMENT_START = '<';
  final int ELEMENT_END = '>';

  /**
   * Protected, so instances come from subclasses or code in this package; being non-editable, the
   * area lets users select and copy text but not change it.
   */
  protected XMLView() {
    this.setForeground(NORMALCOLOR);
    this.setEditable(false);
  }

  public void setSourceText(String text) throws BadLocationException {
    this.setText(text);
  }
}
