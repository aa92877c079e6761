/*
 * Text field that only accepts integer text and limits its length to the column count given at
 * construction. The inner document checks each insertion before passing it on.
 */
package com.garridex.calnero.form.gui.controller;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * <p>
 * 自定义文本框，限于位数与只能输入数字。
 * <code>super(1);</code>为只能输入一位,其它位类推。
 * </p>
 *
 */

public class NumberTextField extends JTextField {

    int cols = 0;

    public NumberTextField() {
        this(1);
    }

    public NumberTextField(int cols) {
        super(cols);
        this.cols = cols;
    }

    /**
     * NumberDocument reads cols from the enclosing field each time text is inserted, so the value
     * assigned after super(cols) is the one that counts.
     */
    public Document createDefaultModel() {
        return new NumberDocument(this);
    }

    class NumberDocument extends PlainDocument {
        JTextField field;

        NumberDocument(JTextField textField) {
            field = textField;
        }

        /* 限制输入 */
        public void insertString(int offs, String str, AttributeSet a) throws
            BadLocationException {
            if (str == null) {
                return;
            }
            boolean isNUM = true;

            /* 判断str是否为整数 */
            try {
                // parseInt also accepts a leading sign, so "-1" passes. Empty text, a lone "-", or
                // a value outside the int range are rejected.
                Integer.parseInt(str);
            } catch (NumberFormatException ne) {
                isNUM = false;
            }

            // The length is checked before inserting. With cols 2 and text "7", typing "3" is
            // accepted (1 < 2), and a further "4" is dropped (2 < 2 fails).
            if (isNUM && field.getText().getBytes().length < cols) {
                super.insertString(offs, str, a);
            }
        }
    }

}
