/*
 * Property editor whose custom editor is a text field that accepts digits only. Each insertion
 * passes through IntegerDocument, and a document listener copies the text into the editor value.
 * Pressing Enter ends cell editing through the editor's listener.
 */
package com.garridex.calnero.form.gui.bean.editors;

import com.garridex.calnero.form.gui.bean.BeanEditor;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class InputintEditor extends BeanEditor {
    public Component getCustomEditor() {
        final JTextField textField = new JTextField();
        textField.setDocument(new IntegerDocument(textField));
        textField.getDocument().addDocumentListener(new DocumentListener() {

            public void changedUpdate(DocumentEvent e) {
                setValue(textField.getText());
            }

            public void removeUpdate(DocumentEvent e) {
                setValue(textField.getText());
            }

            public void insertUpdate(DocumentEvent e) {
                setValue(textField.getText());
            }
        });
        textField.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent ke) {
                if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                    getListener().stopCellEditing();
                }
            }
        });
        return textField;
    }

    class IntegerDocument extends PlainDocument {
        JTextField textField;

        public IntegerDocument(JTextField textField) {
            this.textField = textField;
        }

        /**
         * Each inserted piece is checked on its own, not the resulting text. Typing "7" parses to
         * 7 and is kept. "-" or "x" throws and is dropped. Pasting "1000000000" is rejected as too
         * large.
         */
        public void insertString(int offset, String s, AttributeSet attributeSet) throws BadLocationException {
            try {
                // Once the field already holds 10 characters, nothing more is inserted.
                if (textField.getText().length() == 10) {
                    return;
                } else {
                    int i = Integer.parseInt(s);
                    if (i < 0 || i >= 1000000000)
                        return;
                }
            } catch (Exception ex) {
                return;
            }
            super.insertString(offset, s, attributeSet);
        }
    }
}
