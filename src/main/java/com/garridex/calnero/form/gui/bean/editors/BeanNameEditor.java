/*
 * Property editor whose custom component is an editable combo box. The box lists the first column
 * of each row from FormDataBean, followed by an empty entry. Choosing an item stores it and ends
 * cell editing, while typing keeps the editor value in step without ending editing.
 */
package com.garridex.calnero.form.gui.bean.editors;

import com.garridex.calnero.form.gui.bean.BeanEditor;
import com.garridex.calnero.form.gui.bean.support.database.FormDataBean;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComboBox;

public class BeanNameEditor extends BeanEditor {
    public Component getCustomEditor() {
        FormDataBean formData = new FormDataBean();
        String[][] data = formData.getFormData();
        String[] tagStrings;

        // A null result still yields a one-entry list holding only the empty string; otherwise the
        // empty entry follows the names, so two rows give three items.
        if(data != null){
            tagStrings = new String[data.length + 1];
            for (int i = 0; i < data.length;i++) {
                tagStrings[i] = data[i][0];
            }
            tagStrings[data.length] = "";
        } else {
            tagStrings = new String[1];
            tagStrings[0] = "";
        }
        final JComboBox comboBox = new JComboBox(tagStrings);
        comboBox.setEditable(true);

        // Shows the current value in the text area even when it is not one of the listed items.
        comboBox.getEditor().setItem(getValue());

        comboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setValue(comboBox.getSelectedItem().toString());
                getListener().stopCellEditing();
            }
        });

        // Keep the value in sync with the text typed into the editor
        comboBox.getEditor().getEditorComponent().addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent e) {
                setValue(comboBox.getEditor().getItem());
            }

            public void keyPressed(KeyEvent e) {
                setValue(comboBox.getEditor().getItem());
            }

            public void keyReleased(KeyEvent e) {
                setValue(comboBox.getEditor().getItem());
            }
        });
        return comboBox;
    }

}
