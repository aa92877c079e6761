/*
 * Text field whose document accepts an insert only when the inserted text parses as an int and the
 * field holds fewer characters than the column count given at construction.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * 只能在这里输入数字的文本框。
 */
public class NumberTextField extends JTextField {
    int cols = 0;

    public NumberTextField() {
        // With one column, the field accepts a single digit.
        this(1);
    }

    public NumberTextField(int cols) {
        super(cols);
        this.cols = cols;
    }

    /**
     * JTextField's constructor calls this to build its document, so every instance gets a
     * NumberDocument.
     */
    public Document createDefaultModel() {
        return new NumberDocument(this);
    }

    class NumberDocument extends PlainDocument {
        JTextField field;

        NumberDocument(JTextField textField) {
            this.field = textField;
        }

        public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
            if (text == null) {
                return;
            }

            boolean isNUM = true;
            try {
                Integer.parseInt(text);
            } catch (NumberFormatException e) {
                isNUM = false;
            }

            // The length is checked before inserting. With cols 3 and "12" present, typing "3"
            // gives "123", and a further "4" is dropped.
            if (isNUM && field.getText().length() < cols) {
                super.insertString(offset, text, attributes);
            }
        }
    }
}
