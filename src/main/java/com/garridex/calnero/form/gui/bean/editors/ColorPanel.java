/*
 * Editor component that shows a color string in a disabled text field, with a button beside it
 * that opens ColorDialog. The button seeds the dialog with the current text and waits for the
 * modal dialog to close. It then writes the result back and stops cell editing. A document
 * listener forwards every text change to the owning ColorEditor through setValue.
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
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ColorPanel extends JPanel {
    JTextField jTextField1 = new JTextField();
    JButton jButton1 = new JButton();

    ColorEditor editor;

    public ColorPanel(ColorEditor editor) {
        this.editor = editor;
        try{
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(new BorderLayout());
        jTextField1.setText((String)this.editor.getValue());
        // Disabled so users cannot type into it; the text changes only when the dialog result is
        // written back.
        jTextField1.setEnabled(false);
        jButton1.setText("...");
        jButton1.setEnabled(true);
        this.add(jTextField1, BorderLayout.CENTER);
        this.add(jButton1, BorderLayout.EAST);

        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e){
                ColorDialog colorDialog = new ColorDialog();
                // The no-argument ColorDialog constructor makes a non-modal dialog, so modality is
                // set here to make show block until OK or Cancel disposes it.
                colorDialog.setModal(true);
                colorDialog.setTitle(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.10"));
                colorDialog.setSize(440, 400);
                // Seeding colorValue means Cancel returns the existing text unchanged.
                colorDialog.setColorValue(jTextField1.getText());
                Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
                colorDialog.setLocation((d.width - colorDialog.getSize().width) / 2, (d.height - colorDialog.getSize().height) / 2);
                colorDialog.show();
                jTextField1.setText(colorDialog.getColorValue());
                editor.getListener().stopCellEditing();
            }
        });

        jTextField1.getDocument().addDocumentListener(new DocumentListener(){
            public void changedUpdate(DocumentEvent e) {
                editor.setValue(jTextField1.getText());
            }
            public void removeUpdate(DocumentEvent e) {
                editor.setValue(jTextField1.getText());
            }
            public void insertUpdate(DocumentEvent e) {
                editor.setValue(jTextField1.getText());
            }
        });
    }
}
