/*
 * Draws each JList cell as a label showing a ListItem's text, taking colors, font, orientation and
 * enabled state from the list.
 */
package com.garridex.calnero.monitor.organizationmodelingx.comboBox;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.UIManager;

public class ListRender extends DefaultListCellRenderer {

    public Component getListCellRendererComponent(JList list, Object value,
                                                   int index, boolean isSelected,
                                                   boolean cellHasFocus) {
        // Values must be null or ListItem; a null value casts fine and yields empty text.
        ListItem item=(ListItem)value;
        setComponentOrientation(list.getComponentOrientation());

        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        }
        else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        if(value instanceof Icon){
            setIcon((Icon)value);
            setText("");
        }else{
            // One renderer instance is reused for every cell, so icon and text are reset on each
            // call.
            setIcon(null);
            setText((value == null) ? "" : item.getText());
        }
        setEnabled(list.isEnabled());
        setFont(list.getFont());
        // Focused cells get the look-and-feel highlight border; others keep the inherited
        // noFocusBorder.
        setBorder((cellHasFocus) ? UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder);
        return this;
    }
}
