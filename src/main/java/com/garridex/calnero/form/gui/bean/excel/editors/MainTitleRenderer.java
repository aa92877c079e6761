/*
 * Shows a property value in a text field with a "..." button beside it. The button opens a modal
 * MainTitleDlg seeded with the field's text, then copies the dialog's static reval back into both
 * the field and the editor, and ends cell editing through the editor's listener.
 */
package com.garridex.calnero.form.gui.bean.excel.editors;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MainTitleRenderer
    extends JPanel {
    /**
     * This initial editor is replaced by the one passed to the constructor.
     */
    MainPropertyEditor editor = new MainPropertyEditor();
    JTextField jTextField = new JTextField();
    JButton jButton = new JButton();
    String strVal;

    String fieldName = "";
    String fieldLable = "";

    public MainTitleRenderer(MainPropertyEditor edit) {
        editor = edit;
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(new BorderLayout());
        // The field is filled once from the editor's value, at construction; a null value shows as
        // empty text.
        if (editor.getValue() != null) {
            jTextField.setText( (String) editor.getValue());
        }
        else {
            jTextField.setText("");

        }
        jButton.setText("...");
        jButton.setEnabled(true);
        add(jTextField, BorderLayout.CENTER);
        add(jButton, BorderLayout.EAST);

        jButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                MainTitleDlg dlg = new MainTitleDlg(FormDesigner.getMainFrame(), "",
                    true, jTextField.getText());
                dlg.setModal(true);
                dlg.setTitle(I18NTools.getString(
                    "com.garridex.calnero.form.gui.bean.excel.editors",
                    "I18N.25"));
                dlg.setSize(350, 190);
                //Center the window
                Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
                dlg.setLocation( (d.width - dlg.getSize().width) / 2,
                                (d.height - dlg.getSize().height) / 2);
                // Because the dialog is modal, show blocks until the dialog disposes itself, so
                // reval already holds the edited or restored string when the next line runs.
                dlg.show();
                jTextField.setText(MainTitleDlg.reval);
                editor.setValue(jTextField.getText());
                editor.getListener().stopCellEditing();
                dlg.dispose();
            }
        });
    }
}
