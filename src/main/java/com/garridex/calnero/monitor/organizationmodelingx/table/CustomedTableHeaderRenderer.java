/*
 * Renders table header cells as labels in the header's colours and font, and draws a small sort
 * image near the right edge when the cell value is a TableHeaderValue with an up or down sort
 * type. The sort type is stored in iconType while the cell is configured and read back in paint,
 * so the two calls share that field.
 */
package com.garridex.calnero.monitor.organizationmodelingx.table;

import com.garridex.calnero.monitor.organizationmodelingx.ImageFactory;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class CustomedTableHeaderRenderer extends JLabel implements TableCellRenderer {

	private int iconType = TableHeaderValue.CANNOTSORT;

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		if (table != null) {
			JTableHeader header = table.getTableHeader();
			if (header != null) {
				setForeground(header.getForeground());
				setBackground(header.getBackground());
				setFont(header.getFont());
			}
		}

		if (value instanceof TableHeaderValue) {
			iconType = ((TableHeaderValue) value).sortType;
			setText(((TableHeaderValue) value).text);
		} else
			setText(value.toString());
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		return this;
	}

	public void paint(Graphics g) {
		super.paint(g);
		// The image is drawn 16 by 16 at the top, with its left edge 32 pixels in from the right:
		// for a cell 100 pixels wide it spans x 68 to 84.
		if (iconType == TableHeaderValue.UP_SORT){
			g.drawImage(ImageFactory.getInstance().getIcon(1).getImage(),
					getWidth() - 32, 0, 16, 16, this);
		}else if (iconType == TableHeaderValue.DOWN_SORT){
			g.drawImage(ImageFactory.getInstance().getIcon(2).getImage(),
					getWidth() - 32, 0, 16, 16, this);
		}
	}
}
