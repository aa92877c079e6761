/*
 * Draws each help-list row with a shared icon, with the entry's name as tooltip and, through
 * toString, as text.
 */
package com.garridex.calnero.form.ftpclient.jhelp;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

public class ContentCellRenderer extends DefaultListCellRenderer {

	final static ImageIcon icon = new ImageIcon("./images/content.gif");

	public ContentCellRenderer() {}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Every list element must be a Content, or this cast throws.
		Content c = (Content) value;
		setIcon(icon);
		setToolTipText(c.getName());
		return super.getListCellRendererComponent(list, c, index, isSelected, cellHasFocus);
	}
}
