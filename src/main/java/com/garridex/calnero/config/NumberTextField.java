/*
 * Restricts a text field to integer text, accepting inserts only while the current text is shorter
 * than cols.
 */
package com.garridex.calnero.config;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * 只能输入数字的JTextField类，长度不超过cols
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

	public Document createDefaultModel() {
		return new NumberDocument(this, this);
	}

	static class NumberDocument extends PlainDocument {

		private final NumberTextField numberField;

		JTextField field;

		NumberDocument(NumberTextField field, JTextField parent) {
			this.numberField = field;
			this.field = parent;
		}

		public void insertString(int offset, String text, AttributeSet attrset)
				throws BadLocationException {
			if (text == null)
				return;
			boolean flag = false;
			try {
				// parseInt accepts a sign, so -5 gets in, while digit runs beyond the int range
				// are refused.
				Integer.parseInt(text);
				flag = true;
			} catch (NumberFormatException numberformatexception) {
				flag = false;
			}
			// Length is checked before the insert, so one paste can go past cols: with cols 3 and
			// text 12, pasting 345 gives 12345.
			if (flag
					&& field.getText().length() < numberField.cols) {
				super.insertString(offset, text, attrset);
			}
		}
	}

}
