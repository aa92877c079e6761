/*
 * Text field that accepts only inserts that Integer.parseInt can read, and only while its text is
 * shorter in bytes than the column count given at construction.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class NumberTextField extends JTextField {
  int cols = 0;

  public NumberTextField() {
    this(1);
  }
  public NumberTextField(int column){
    super(column);
    cols = column;
  }
  public Document createDefaultModel() {
    return new NumberDocument(this);
  }

  class NumberDocument extends PlainDocument {
    JTextField field;
    NumberDocument(JTextField field){
      this.field  = field;
    }
    public void insertString(int offs, String str, AttributeSet a) throws
        BadLocationException {
      if (str == null) {
        return;
      }
      boolean isNUM = true;
      try {
        Integer.parseInt(str);
      } catch (NumberFormatException ne) {
        isNUM = false;
      }
      // The length is checked before inserting, so with cols 3 and text '12' a pasted '456' is
      // accepted, giving '12456'; typed digits stop after '125'.
      if (isNUM && (field.getText().getBytes().length < cols)) {
        super.insertString(offs, str, a);
      }
    }
  }
}
