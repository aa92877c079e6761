/*
 * Renders a table cell as right-aligned label text taken from the value's toString and returns
 * this one label for every cell, so each call resets the text and both colors.
 */
package com.garridex.calnero.form.ftpclient;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

//
// Right-aligned label that renders numeric table cells
//
public class NumberCellRenderer extends JLabel implements TableCellRenderer
{
    protected final static ImageIcon folderIcon = new ImageIcon("./images/folder.gif");
    protected final static ImageIcon fileIcon = new ImageIcon("./images/file.gif");

    public NumberCellRenderer()
	{
		super("", JLabel.RIGHT);
		// JLabel is transparent by default; making it opaque lets the background colors below be
		// painted.
		setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
									   boolean isSelected, boolean hasFocus,
									   int row, int column)
	{
		setText(value.toString());
		Color selectedColor=new Color(0, 0, 128);
		setBackground(isSelected? selectedColor : Color.white);
		setForeground(isSelected? Color.white: Color.black);
		return this;
    }

    public int compareTo(Object obj)
	{
		return -1;
	}
}
