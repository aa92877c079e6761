/*
 * Table cell renderer that shows a File as its name with a folder or file icon, drawn white on
 * navy when selected and black on white otherwise.
 */
package com.garridex.calnero.form.ftpclient;

import java.awt.Color;
import java.awt.Component;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class LocalFileCellRenderer extends JLabel implements TableCellRenderer {
    protected static final ImageIcon folderIcon = new ImageIcon("./images/folder.gif");
    protected static final ImageIcon fileIcon = new ImageIcon("./images/file.gif");

    public LocalFileCellRenderer() {
        // Opaque is needed so that the label paints the background colour set for each cell.
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Every cell rendered with this must hold a File, or the cast throws ClassCastException;
        // one instance is returned for all cells, so every property is set again on each call.
        File file = (File) value;

        Color selectedColor = new Color(0, 0, 128);

        setText(file.getName());
        setIcon(file.isDirectory() ? folderIcon : fileIcon);
        setBackground(isSelected ? selectedColor : Color.white);
        setForeground(isSelected ? Color.white : Color.black);

        return (this);
    }
}
