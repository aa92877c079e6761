/*
 * Bean property editor whose custom editor is a digits-only text field. Each edit is pushed into
 * the editor value as text, and pressing Enter commits it through stopCellEditing on the editor's
 * listener. Filtering happens in IntegerDocument before text reaches the document, so the document
 * listener only sees accepted content.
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

public class TableInputintEditor extends BeanEditor {

    public Component getCustomEditor() {
        final JTextField textField = new JTextField();
        textField.setDocument(new IntegerDocument(textField));
        textField.getDocument().addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent e) {
                TableInputintEditor.this.setValue(textField.getText());

            }

            public void removeUpdate(DocumentEvent e) {
                TableInputintEditor.this.setValue(textField.getText());

            }

            public void insertUpdate(DocumentEvent e) {
                TableInputintEditor.this.setValue(textField.getText());

            }
        });
        textField.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent ke) {
                // Enter ends the cell edit; every other key goes through the normal document
                // filtering.
                if (ke.getKeyCode() == KeyEvent.VK_ENTER) {

                    TableInputintEditor.this.getListener().stopCellEditing();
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
         * Rejects the insert when the field already holds exactly 10 characters; otherwise each
         * inserted piece other than a lone "%" must parse as an int from 0 to 999999999. Typing
         * "7" parses to 7 and is kept. A "-" or a pasted "12a" throws NumberFormatException and is
         * silently dropped. A pasted "1000000000" parses but is out of range, so it is dropped
         * too.
         */
        public void insertString(int offs, String s, AttributeSet a) throws
                BadLocationException {
            try {
                if (textField.getText().length() == 10) {
                    return;
                }
                if (!s.equals("%")) {
                    int i = Integer.parseInt(s);
                    if (i < 0 || i >= 1000000000) {
                        return;
                    }
                }
            } catch (Exception ex) {
                return;

            }
            super.insertString(offs, s, a);
        }
    }

}
