/*
 * Property-editor component showing a read-only, scrollable text area with a "..." button that
 * opens a modal TextareaValueDialog seeded from the area's text. When the dialog closes, its value
 * replaces the area's text: the edited text after OK, or the original seed after Cancel. A
 * document listener copies every change into the owning TextareaValueEditor, and stopCellEditing
 * on the editor's listener then commits it to the property table. The editor's current value must
 * be a String or null when the panel is built.
 */
package com.garridex.calnero.form.gui.bean.editors;

import I18N.I18NTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class TextareaValuePanel extends JPanel {
    JTextArea jTextArea1 = new JTextArea();
    JButton jButton1 = new JButton();
    TextareaValueEditor editor;

    public TextareaValuePanel(TextareaValueEditor editor) {
        this.editor = editor;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(new BorderLayout());
        jTextArea1.setText((String) editor.getValue());

        // Disabled so edits happen only through the dialog and its OK or Cancel outcome.
        jTextArea1.setEnabled(false);

        jButton1.setText("...");
        jButton1.setEnabled(true);
        this.add(new JScrollPane(jTextArea1), BorderLayout.CENTER);

        this.add(jButton1, BorderLayout.EAST);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                TextareaValueDialog textareaValueDialog = new TextareaValueDialog();
                // The default constructor builds a non-modal dialog; making it modal here makes
                // show block until OK or Cancel disposes it.
                textareaValueDialog.setModal(true);
                textareaValueDialog.setTitle(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.41"));
                textareaValueDialog.setSize(250, 150);
                textareaValueDialog.setValue(jTextArea1.getText());
                // Center component
                Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
                // Centers the dialog on screen: for example, a 1280x800 screen and this 250x150
                // dialog give location (515, 325).
                textareaValueDialog.setLocation((d.width - textareaValueDialog
                        .getSize().width) / 2,
                                                (d.height -
                                                 textareaValueDialog.getSize()
                                                 .height) / 2);
                textareaValueDialog.show();
                jTextArea1.setText(textareaValueDialog.getValue());
                // The next line synchs Swing properties table on the yellow side
                // With values from this nonswing custom editor
                editor.getListener().stopCellEditing();
            }
        });
        jTextArea1.getDocument().addDocumentListener(new javax.swing.event.
                DocumentListener() {
            public void changedUpdate(DocumentEvent e) {
                editor.setValue(jTextArea1.getText());

            }

            public void removeUpdate(DocumentEvent e) {
                editor.setValue(jTextArea1.getText());
            }

            public void insertUpdate(DocumentEvent e) {
                editor.setValue(jTextArea1.getText());
            }
        });

    }

}
