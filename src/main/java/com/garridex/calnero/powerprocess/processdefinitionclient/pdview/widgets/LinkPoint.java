/*
 * Square 7-pixel handle that fills with the colour in valid and draws a black border; pntIndex
 * gives the break point it stands for.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets;

import java.awt.Color;
import java.awt.Graphics;

public class LinkPoint  extends  Geometric {

	public static final int SIZE=7;
	/**
	 * Red by default, set to green by LinkEditor and to yellow while pressed.
	 */
	Color valid=Color.red;
	public int pntIndex;

	public LinkPoint() {
		 super(-SIZE, -SIZE,SIZE,SIZE);
	}

	@Override
	protected void drawCommand(Graphics g, int x, int y, int w, int h) {

		g.setColor(valid);
		g.fillRect(0, 0, w, h);
		g.setColor(Color.black);
		g.drawRect(0, 0, w, h);

	}

	public void Paint(Graphics g) {
		super.paint(g);
	}

	@Override
	protected void fillCommand(Graphics g, int x, int y, int w, int h) {

	}

	@Override
	public Object clone() {
		return null;
	}


}
