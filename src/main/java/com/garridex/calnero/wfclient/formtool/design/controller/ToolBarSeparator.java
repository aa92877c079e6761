/*
 * Draws a narrow vertical etched divider for toolbars, fixed at 3 by 24 pixels, using the look and
 * feel's separator shadow and highlight colors.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.UIManager;

public class ToolBarSeparator extends JComponent {
	public static final int BUTTON_WIDTH = 3;
	public static final int BUTTON_HEIGHT = 24;
	public ToolBarSeparator() {
		setMinimumSize(new Dimension(BUTTON_WIDTH,BUTTON_HEIGHT));
		setPreferredSize(new Dimension(BUTTON_WIDTH,BUTTON_HEIGHT));
	}

	public void paint( Graphics g ) {
		super.paint(g);
		g.setColor(UIManager.getColor("Separator.shadow"));
		// A shadow line at x=1 beside a highlight line at x=2 forms the groove.
		g.drawLine(1,0,1,BUTTON_HEIGHT);
		g.setColor(UIManager.getColor("Separator.highlight"));
		g.drawLine(2,0,2,BUTTON_HEIGHT);
	}
}
