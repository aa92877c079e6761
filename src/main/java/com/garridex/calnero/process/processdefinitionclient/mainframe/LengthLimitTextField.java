package com.garridex.calnero.process.processdefinitionclient.mainframe;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class LengthLimitTextField extends JTextField {
	/**
	 * The limit counts bytes of the text in the platform default charset, not characters, so
	 * multi-byte text reaches the limit sooner.
	 */
	int cols = 0;

	public LengthLimitTextField() {
		this(1);
	}

	public LengthLimitTextField(int cols) {
		super(cols);
		this.cols = cols;
	}

	public Document createDefaultModel() {
		return new TextDocument(this);
	}

	class TextDocument extends PlainDocument {
		JTextField field;

		TextDocument(JTextField field2) {
			field = field2;
		}

		public void insertString(int offs, String str, AttributeSet a)
			throws BadLocationException {
			if (str == null) {
				return;
			}
			// The incoming string is taken character by character, as if typed, while the text
			// is below the limit: with cols 5 and 4 bytes present, pasting "abc" adds "a".
			int end = 0;
			while (end < str.length()
					&& (field.getText() + str.substring(0, end)).getBytes().length < cols) {
				end += Character.charCount(str.codePointAt(end));
			}
			if (end > 0) {
				super.insertString(offs, str.substring(0, end), a);
			}
		}
	}

}
