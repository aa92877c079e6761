package com.garridex.calnero.form.ftpclient;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Shows each Site in a list by its name with a shared site icon, using the list's own colours and
 * fonts.
 */
public class SiteCellRenderer extends DefaultListCellRenderer {
	final static ImageIcon site_icon = new ImageIcon("./images/site.gif");

	/**
	 * Return a component that has been configured to display the specified value.
	 * That component's <code>paint</code> method is then called to "render" the
	 * cell.
	 * 
	 * @param list
	 *          the <code>JList</code> we're painting
	 * @param value
	 *          the value returned by <code>list.getModel().getElementAt(index)</code>
	 * @param index
	 *          the cell's index
	 * @param isSelected
	 *          true if the specified cell is selected
	 * @param cellHasFocus
	 *          true if the <code>JList</code> component has the focus
	 */
	public Component getListCellRendererComponent(JList list, Object value,
	    int index, boolean isSelected, boolean cellHasFocus) {
		// Every list value must be a Site, or this cast throws ClassCastException.
		String name = ((Site) value).getName();

		setText(name);
		setIcon(site_icon);

		setComponentOrientation(list.getComponentOrientation());

		if (isSelected) {
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		}
		else {
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}

		// A null name is shown as an empty label rather than the text "null".
		setText((name == null) ? "" : name.toString());
		setEnabled(list.isEnabled());
		setFont(list.getFont());

		Border border = null;

		if (cellHasFocus) {
			// This uses the look-and-feel focus border when the cell has focus, and the plain
			// border from DefaultListCellRenderer otherwise.
			border = UIManager.getBorder("List.focusCellHighlightBorder");
		}
		else {
			border = noFocusBorder;
		}

		setBorder(border);

		return this;
	}
}
