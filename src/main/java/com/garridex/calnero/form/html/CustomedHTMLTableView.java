package com.garridex.calnero.form.html;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.List;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.TableView;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.BlockView;
import javax.swing.text.html.HTML;

/**
 * View of a TABLE in the designer. Rows (TR) and cells (TD, TH) follow the grid of
 * javax.swing.text.TableView, which honours ROWSPAN and COLSPAN; every cell is outlined (solid
 * when the table has a border, dashed gray when not) so the cells can be seen and picked while
 * designing. The design view calls invalidateGrid() after it merges or splits cells.
 */
public class CustomedHTMLTableView extends TableView {

	public CustomedHTMLTableView(Element elem) {
		super(elem);
	}

	/**
	 * Rows for the TR children; other children are not shown.
	 */
	protected void loadChildren(ViewFactory f) {
		if (f == null) {
			return;
		}
		Element e = getElement();
		int n = e.getElementCount();
		List added = new ArrayList();
		for (int i = 0; i < n; i++) {
			Element child = e.getElement(i);
			if (isTag(child, HTML.Tag.TR)) {
				added.add(createTableRow(child));
			} else {
				added.add(new com.garridex.calnero.form.gui.view.widget.InvisibleView(child));
			}
		}
		replace(0, 0, (View[]) added.toArray(new View[added.size()]));
	}

	static boolean isTag(Element e, HTML.Tag tag) {
		// Identity works because HTML.Tag constants are shared instances. Tags outside HTML.Tag
		// never match.
		Object o = e.getAttributes().getAttribute(StyleConstants.NameAttribute);
		return o == tag;
	}

	protected TableRow createTableRow(Element elem) {
		return new RowView(elem);
	}

	/**
	 * Makes the grid be worked out again from the rows and cells at the next layout.
	 */
	public void invalidateGrid() {
		// Replacing nothing changes no child. It goes through TableView.replace, which marks the
		// grid for rebuilding, and preferenceChanged asks for a new layout on both axes.
		replace(0, 0, null);
		preferenceChanged(null, true, true);
	}

	public void paint(Graphics g, Shape allocation) {
		// Outlines are drawn after the content so they lie on top. The width and height minus one
		// keep the right and bottom edges inside the allocation.
		super.paint(g, allocation);
		Rectangle alloc = allocation instanceof Rectangle ? (Rectangle) allocation : allocation.getBounds();
		Graphics2D g2 = (Graphics2D) g;
		Stroke old = g2.getStroke();
		Color oldColor = g2.getColor();
		boolean border = hasBorder();
		if (border) {
			g2.setColor(Color.darkGray);
		} else {
			g2.setColor(Color.gray);
			g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f,
					new float[] { 3.0f }, 0.0f));
		}
		for (int i = 0; i < getViewCount(); i++) {
			View row = getView(i);
			// Skips the InvisibleView children.
			if (!(row instanceof TableRow)) {
				continue;
			}
			Shape rs = getChildAllocation(i, alloc);
			if (rs == null) {
				continue;
			}
			for (int j = 0; j < row.getViewCount(); j++) {
				Shape cs = ((TableRow) row).getChildAllocation(j, rs);
				if (cs != null) {
					Rectangle r = cs.getBounds();
					g2.drawRect(r.x, r.y, Math.max(r.width - 1, 0), Math.max(r.height - 1, 0));
				}
			}
		}
		g2.drawRect(alloc.x, alloc.y, Math.max(alloc.width - 1, 0), Math.max(alloc.height - 1, 0));
		// The stroke and color are restored so later painting is not affected.
		g2.setStroke(old);
		g2.setColor(oldColor);
	}

	/**
	 * No BORDER gives false and "0" gives false. A non-number, even an empty value, counts as a
	 * border.
	 */
	private boolean hasBorder() {
		AttributeSet a = getElement().getAttributes();
		Object b = a.getAttribute(HTML.Attribute.BORDER);
		if (b == null) {
			return false;
		}
		try {
			return Integer.parseInt(b.toString().trim()) > 0;
		} catch (NumberFormatException e) {
			return true;
		}
	}

	/**
	 * A table row whose TD and TH children are block cells.
	 */
	public class RowView extends TableRow {

		public RowView(Element elem) {
			super(elem);
		}

		/**
		 * A null factory loads no cells. Children other than TD and TH go through the factory, so
		 * each element still has a view.
		 */
		protected void loadChildren(ViewFactory f) {
			if (f == null) {
				return;
			}
			Element e = getElement();
			int n = e.getElementCount();
			View[] added = new View[n];
			for (int i = 0; i < n; i++) {
				Element child = e.getElement(i);
				if (isTag(child, HTML.Tag.TD) || isTag(child, HTML.Tag.TH)) {
					added[i] = new CellView(child);
				} else {
					added[i] = f.create(child);
				}
			}
			replace(0, 0, added);
		}
	}

	/**
	 * A cell: a vertical block with a small padding, never narrower than MIN_WIDTH so an empty
	 * cell can still be seen and clicked.
	 */
	public static class CellView extends BlockView {

		static final float MIN_WIDTH = 24;

		public CellView(Element elem) {
			super(elem, View.Y_AXIS);
			// Padding of 2 on every side.
			setInsets((short) 2, (short) 2, (short) 2, (short) 2);
		}

		public float getMinimumSpan(int axis) {
			float s = super.getMinimumSpan(axis);
			return axis == View.X_AXIS ? Math.max(s, MIN_WIDTH) : s;
		}

		public float getPreferredSpan(int axis) {
			float s = super.getPreferredSpan(axis);
			// The preferred width is at least 96 (MIN_WIDTH times 4).
			return axis == View.X_AXIS ? Math.max(s, MIN_WIDTH * 4) : s;
		}
	}
}
