package com.garridex.calnero.form.html;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;

import javax.swing.text.Element;

/**
 * A custom view of form tag,and gives the view a gray dashed line border.
 */
public class CustomedFormView extends CustomedBlockView {

	public CustomedFormView(Element elem, int axis) {
		super(elem, axis);
	}
	
	/**
	 * Paints gray dashed line border.
	 */
	public void paint(Graphics g, Shape allocation) {
		super.paint(g, allocation);
		Graphics2D g2 = (Graphics2D) g;
		Rectangle rect = (Rectangle) allocation;
		Stroke stroke = g2.getStroke();

		// set stroke
		float[] dash1 = {5.0f};
		// Dash of 5 on, 5 off, 1 pixel wide; the previous stroke is restored afterwards so later
		// painting is not dashed.
		g2.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash1,0.0f));
		g2.setColor(Color.GRAY);
		// Border starts one pixel left and is one pixel wider, so it spans x-1 to x+width.
		g2.drawRect(rect.x - 1, rect.y, rect.width + 1, rect.height);

		// reset stroke
		g2.setStroke(stroke);
	}
}
