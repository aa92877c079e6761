/*
 * Abstract base for shapes that paint themselves with an optional offset shadow. Subclasses supply
 * the outline and fill primitives, and nPaintMode picks whether paint outlines the shape, fills
 * it, or fills it in the background color and then outlines it.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * 构造几何图形.
 */
public abstract class Geometric extends AbstractComponent {

	/**
	 * Shadow offset in pixels; 0 turns the shadow off in both shadow helpers.
	 */
	private int depth = 0;
	Color shadowColor = Color.darkGray;

	public Geometric(int x, int y, int w, int h) {

		setBounds(x, y, w, h);
	}

	public Geometric() {

		// Default bounds are 100 by 100 at the origin.
		this(0, 0, 100, 100);
	}

	public Geometric(int x, int y) {

		this(x, y, 100, 100);
	}

	public void setShadowDepth(int newDepth) {

		// Negative depths are ignored, so the previous value stays.
		if (newDepth != depth && newDepth >= 0) {
			depth = newDepth;
		}
	}

	public int getShadowDepth() {

		return depth;
	}

	public void setShadowColor(Color newColor) {

		if (newColor != shadowColor) {
			shadowColor = newColor;
		}
	}

	public Color getShadowColor() {

		return shadowColor;
	}

	@Override
	public void paint(Graphics g) {
		// Render the shadow and then the object.
		Dimension d = getSize();
		// The body and the shadow share the size reduced by depth, with the shadow offset by depth
		// toward the lower right. A 100 by 100 shape with depth 4 paints its shadow at (4, 4) and
		// its body at (0, 0), both 95 wide and 95 high. Mode values other than the three constants
		// paint nothing.
		switch (nPaintMode) {
		case TRANSPARENT:
			drawShadowCommand(g, depth, depth, d.width - 1 - depth,
					d.height - 1 - depth);
			g.setColor(getForeground());
			drawCommand(g, 0, 0, d.width - 1 - depth, d.height - 1 - depth);
			break;
		case FILL:
			fillShadowCommand(g, depth, depth, d.width - 1 - depth, d.height - 1
					- depth);
			g.setColor(getForeground());
			fillCommand(g, 0, 0, d.width - 1 - depth, d.height - 1 - depth);
			break;
		// OPAQUE fills the body in the background color and then outlines it in the foreground
		// color.
		case OPAQUE:
			fillShadowCommand(g, depth, depth, d.width - 1 - depth, d.height - 1
					- depth);
			g.setColor(getBackground());
			fillCommand(g, 0, 0, d.width - 1 - depth, d.height - 1 - depth);
			g.setColor(getForeground());
			drawCommand(g, 0, 0, d.width - 1 - depth, d.height - 1 - depth);
			break;
		}
	}

	/**
	 * Helper method to paint the shadow of the object.
	 */
	protected void drawShadowCommand(Graphics g, int x, int y, int w, int h) {

		if (depth == 0) {
			return;
		}
		g.setColor(shadowColor);
		drawCommand(g, x, y, w, h);
	}

	/**
	 * Fill the shadow of the object.
	 */
	protected void fillShadowCommand(Graphics g, int x, int y, int w, int h) {

		if (depth == 0) {
			return;
		}
		g.setColor(shadowColor);
		fillCommand(g, x, y, w, h);
	}

	/**
	 * Perform the Draw operation.
	 */
	abstract protected void drawCommand(Graphics g, int x, int y, int w, int h);

	/**
	 * Perform the Fill operation.
	 */
	abstract protected void fillCommand(Graphics g, int x, int y, int w, int h);

	public Dimension getPreferredSize() {

		// The current bounds are reported as the preferred size, so whatever setBounds gave is
		// what a layout is asked for.
		return getSize();
	}

	/**
	 * Override to force repaint after components have been set up
	 *
	 * @see java.awt.Container#addNotify
	 */
	public void addNotify() {

		super.addNotify();
		repaint();
	}

	/**
	 * No copy is made here.
	 * 
	 * @return null.
	 */
	@Override
	public Object clone() {

		return null;
	}
}
