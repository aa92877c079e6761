/*
 * Paints a 3x28 vertical toolbar groove: a line in the look and feel's separator shadow colour at
 * x = 1 and one in its highlight colour at x = 2, each from y = 2 to y = 24.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.UIManager;

public class ToolBarSeparator extends JComponent {
	public static final int BUTTON_WIDTH = 3;
	public static final int BUTTON_HEIGHT = 28;

	public ToolBarSeparator() {
		setMinimumSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
		setPreferredSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
	}

	public void paint(Graphics g) {
		super.paint(g);
		g.setColor(UIManager.getColor("Separator.shadow"));
		g.drawLine(1, 2, 1, 24);
		g.setColor(UIManager.getColor("Separator.highlight"));
		g.drawLine(2, 2, 2, 24);
	}
}
