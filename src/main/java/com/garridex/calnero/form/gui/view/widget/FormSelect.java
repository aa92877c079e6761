package com.garridex.calnero.form.gui.view.widget;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JScrollBar;

public class FormSelect extends Widget {
	private Vector labelList = new Vector(16, 32);
	private int size;
	private String maxItem;
	JScrollBar verticalScrollbar;
	// the index of item which is selected
	private int selectedIndex;

	public FormSelect() {
		{
			selectedIndex = 0;
			maxItem = "";
		}
		setOpaque(true);

		// adding the scroll_box
		this.verticalScrollbar = new JScrollBar(1);

		setAlignmentX(0);

		setSize(getPreferredSize());
		setMinimumSize(getPreferredSize());
		setPreferredSize(getSize());
	}

	public void addItem(String item) {
		// Keeps maxItem as the longest label so getPreferredSize can size the width; on equal
		// lengths the first one added wins.
		if (item.length() > maxItem.length())
			maxItem = item;
		labelList.addElement(item);
	}

	public int getLength() {
		return labelList.size();
	}

	public Dimension getPreferredSize() {
		Dimension dimension = new Dimension(20, 20);
		FontMetrics fontmetrics = getFontMetrics(getFont());

		// Height covers size rows of text plus 4 px padding top and bottom; with size 0 (the
		// default until setHeight) only the 8 px padding remains.
		dimension.height = fontmetrics.getHeight() * size + 4 + 4;
		// Width fits the longest label plus padding and 14 px for the indicator box, e.g. a 60 px
		// label gives 94.
		dimension.width = fontmetrics.stringWidth(maxItem) + 8 + 8 + 4 + 14;

		return dimension;
	}

	public Dimension getMaximumSize() {
		return getPreferredSize();
	}

	/**
	 * Paints the item labels on Dimension d with Graphics g
	 */
	private void drawLabel(Graphics g, Dimension dimension) {
		//if the height is 1 keep it into normal combobox
		// otherwise draw in the style of list box
		if (getHeight() < 2) {
			g.setFont(getFont());
			FontMetrics fontmetrics = g.getFontMetrics();
			// The shift binds after the subtraction, so this halves the spare height and centres
			// the line vertically before adding the ascent.
			int textY = (dimension.height - fontmetrics.getHeight() >> 1)
					+ fontmetrics.getAscent();
			// The guard skips drawing when the list is empty or selectedIndex is past its end.
			if (selectedIndex < labelList.size()) {
				g.drawString((String) labelList.elementAt(selectedIndex), 6,
						textY);
			}

		} else {
			//just write out the items
			FontMetrics fontmetrics = g.getFontMetrics();
			int lineHeight = fontmetrics.getHeight();
			int lineOffset = lineHeight - fontmetrics.getDescent() + 2;
			// Only as many items as size (getHeight) rows are drawn; the rest of the list is not
			// shown.
			for (int i = 0; (i < getHeight()) && (i < labelList.size()); i++) {
				// correct the position of the text inside the component
				g.drawString((String) labelList.elementAt(i), 6, lineHeight
						* (i + 1));
			}

		}
	}

	private void drawIndication(Graphics g, Dimension d) {

		// Draw drop-down indicator
		int NB_2 = d.height - 4;
		int x = d.width - NB_2 - this.getHOffset() / 2;

		// Draw shadowed box
		g.setColor(Color.lightGray);

		g.fill3DRect(x, 2, NB_2, NB_2, true);

		g.setColor(Color.black);
		// Draw the triangle
		NB_2 = ((NB_2 & 1) == 1) ? NB_2 : NB_2 + 1;
		int[] xp = new int[3];
		int[] yp = new int[3];
		// draw a downward triangle
		xp[0] = x + 4;
		xp[1] = x + NB_2 / 2 + 1;
		xp[2] = x + NB_2 - 4;

		yp[0] = 2 + NB_2 / 3;
		yp[1] = 2 + ((NB_2 / 3) << 1);
		yp[2] = 2 + NB_2 / 3;

		g.fillPolygon(xp, yp, 3);
	}

	public void paint(Graphics g) {


		Color origForeground = getForeground();
		Dimension d = getPreferredSize();

		g.setColor(Color.white);
		g.fillRect(this.getHOffset() / 2, 0, d.width, d.height);

		g.setColor(origForeground);
		// A size below 2 is drawn as a drop-down box; 2 or more is drawn as a list with up and
		// down buttons.
		if (getHeight() < 2) {
			// paint drop down indicator
			drawIndication(g, d);
		} else {
			drawScroll(g, d);
		}

		drawLabel(g, d);
		drawBorder(g, d);
		paintFocus(g, (int) d.getHeight(), (int) d.getWidth());
	}

	/**
	 * Painting the widget's border.
	 * This basic rendering implementation draws a simple corner 3D border.
	 */
	private void drawBorder(Graphics g, Dimension d) {
		g.setColor(Color.gray);

		g.setColor(Color.darkGray);
		// top edge
		g.drawLine((getHOffset() / 2), 1, d.width - (getHOffset() / 2), 1);
		// left edge
		g.drawLine((getHOffset() / 2), 1, (getHOffset() / 2), d.height - 2);

		// bottom and right egde
		g.setColor(Color.lightGray);
		g.drawLine((getHOffset() / 2), d.height - 1, d.width - 1, d.height - 1);
		g.drawLine(d.width - 1, (getHOffset() / 2), d.width - 1, d.height - 1);
	}

	public void setHeight(int size) {
		this.size = size;
	}

	/**
	 * This returns the row count, not the pixel height, so the painters branch on the number of
	 * visible items.
	 */
	public int getHeight() {
		return this.size;
	}

	/**
	 * Replaces the whole list; maxItem keeps its old value, so the width never shrinks after
	 * clearing.
	 */
	public void setOption(Vector option) {
		if (!labelList.isEmpty()) {
			labelList.removeAllElements(); // remove existing item in list
		}

		if (option != null) {
			for (int i = 0; i < option.size(); i++) {
				addItem(option.elementAt(i).toString());
			}
		}
	}

	private void drawScroll(Graphics g, Dimension d) {

		// Draw up-down indicator
		int NB_2 = d.height - 4;
		int x = d.width - 20;
		// Here y is the fixed 20 px side of each arrow button, not a coordinate.
		int y = 20;

		// Draw shadowed box
		g.setColor(Color.lightGray);
		g.drawRect(x + 1, 1, y - 2, d.height - y);
		g.fill3DRect(x, 2, y, y, true);
		g.fill3DRect(x, d.height - y - 1, y, y, true);

		g.setColor(Color.black);
		// Draw the triangle
		NB_2 = ((NB_2 & 1) == 1) ? NB_2 : NB_2 + 1;
		int[] xp = new int[3];
		int[] yp = new int[3];
		// draw the lower (down) triangle
		xp[0] = x + 4;
		xp[1] = x + y / 2 + 1;
		xp[2] = x + y - 4;
		yp[0] = 2 + d.height - ((y << 1) / 3);
		yp[1] = 2 + d.height - y + ((y / 3) << 1);
		yp[2] = 2 + d.height - ((y << 1) / 3);
		g.fillPolygon(xp, yp, 3);

		// draw the upper (up) triangle
		int[] uxp = new int[3];
		int[] uyp = new int[3];
		uxp[0] = x + 4;
		uxp[1] = x + y / 2 + 1;
		uxp[2] = x + y - 4;
		uyp[0] = 2 + ((y / 3) << 1);
		uyp[1] = 2 + (y / 3);
		uyp[2] = 2 + ((y / 3) << 1);
		g.fillPolygon(uxp, uyp, 3);

	}

}
