/*
 * Text field whose document accepts an inserted string only when it parses as an int or contains a
 * dot, and only while the field holds fewer than cols characters. A typed 7 or . passes, and a
 * letter is dropped. The length test uses the text before the insert, so one paste can run past
 * cols.
 */
package com.garridex.calnero.config;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class IPTextField extends JTextField {

    int cols = 0;

    public IPTextField() {
        // Without an argument the limit is one column and one character.
        this(1);
    }

    public IPTextField(int columns) {
        super(columns);
        cols = columns;
    }

    @Override
    public Document createDefaultModel() {
        return new NumberDocument(this);
    }

    class NumberDocument extends PlainDocument {
        JTextField field;
        NumberDocument(JTextField field) {
            this.field = field;
        }
        @Override
        public void insertString(int offs, String text, AttributeSet attr)
            throws BadLocationException {

            if (text == null) {
                return;
            }

            boolean err = true;
            try {
                Integer.parseInt(text);
            } catch (NumberFormatException ex) {
                err = false;
            }
            if(!err && (text.indexOf('.')!= -1))
                err = true;
            if (err && (field.getText().length() < cols)) {
                super.insertString(offs, text, attr);
            }
        }
    }
}
