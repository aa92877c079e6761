/*
 * Paints either a line between two points with a filled arrowhead at the end point, or a rectangle
 * outline inside its bounds, as chosen by nShape. The points are kept in parent coordinates, and
 * paint and computeArrow subtract the component's location to draw locally. Each point change
 * recomputes the bounds so the line and arrowhead fall inside them.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JComponent;

public class LineComponent extends JComponent {
	
	public static final int RECT = 1;
	public static final int LINE = 0;
	private Point pntFrom = null;
	private Point pntEnd = null;
	private Color clrLine = Color.lightGray;
	private Color clrArrow = Color.lightGray;
	
	private double arrow_angle = 20.0d;
	private double arrow_len = 15.0d;
	private int nShape = LINE;
	
	public LineComponent(Point from, Point end){
		pntFrom = new Point(from);
		pntEnd = new Point(end);
		setBounds();
	}
	public LineComponent(Rectangle rect, int type){
		nShape = type;
		super.setBounds(rect);
	}
	
	/**
	 * Only LINE shapes are resized here. The box around both points is shifted up-left by
	 * arrow_len and then grown by twice that on each side: from (100,100) to (200,150) gives
	 * (85,85,100,50), then (55,55,160,110).
	 */
	private void setBounds(){
		Rectangle rect = new Rectangle(pntFrom);
		if(nShape == LINE){
			rect.add(pntEnd);
			rect.translate(-(int)arrow_len, -(int)arrow_len);
			rect.grow(2*(int)arrow_len,2*(int)arrow_len);
			super.setBounds(rect);
		}
	}
	
	public void setFromPoint(Point pnt){
		pntFrom = new Point(pnt);
		setBounds();
	}
	public void setEndPoint(Point pnt){
		pntEnd = new Point(pnt);
		setBounds();
	}

	public void paint(Graphics g){
		Point p = getLocation();
		g.setColor(clrLine);
		if(nShape == LINE){
			((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				  							 RenderingHints.VALUE_ANTIALIAS_ON);

			g.drawLine(pntFrom.x - p.x,pntFrom.y - p.y, 
					   pntEnd.x - p.x,pntEnd.y - p.y);
			g.setColor(clrArrow);
			g.fillPolygon(computeArrow());
		}
		else
			g.drawRect(1,1,getSize().width - 2,getSize().height - 2);
	}
	
	private Polygon computeArrow(){
		double ey = 0.0d;
		double ex = 0.0d;
		double by = 0.0d;		
		double bx = 0.0d;
		Point begPoint = pntFrom;
		Point endPoint = pntEnd;
		Polygon polygon = null;
		Point anchorPoint = endPoint;
		
		double anglek;
		double angle1;
		double angle2;
		double x1,x2;
		double y1,y2;
		double yt;
		double xt;
		double b1,b2,b3;
		double k1,k2,k3;
		double dy;
		double dx;
		double len;
		
		ex = (double)anchorPoint.x;
		ey = (double)anchorPoint.y;
		bx = (double)begPoint.x;
		by = (double)begPoint.y;
		
		if(endPoint.x == begPoint.x)
			anglek = Math.PI / 2;
		else
			anglek = Math.atan((ey - by)/(ex - bx));
		
		// For a horizontal line atan gives 0. Moving it to π makes tan(anglek) a tiny nonzero
		// value, so k3 below stays finite instead of infinite.
		if(anglek <= 0)
			anglek += Math.PI;
			
		angle1 = anglek + arrow_angle/180 * Math.PI;
		angle2 = anglek - arrow_angle/180 * Math.PI;
		
		len = Math.sqrt(((by - ey)*(by - ey) + (bx - ex)*(bx - ex)));
		
		// (xt, yt) is the point arrow_len back from the end along the line, found by scaling each
		// axis offset by (len - arrow_len)/len and stepping from the start toward the end.
		dy = (len - arrow_len)/len * Math.abs(by - ey);
		dx = (len - arrow_len)/len * Math.abs(bx - ex);	
	
		yt = (by >= ey)?(by - dy):(by + dy);
		xt = (bx >= ex)?(bx - dx):(bx + dx);

		// Both arrow sides pass through the tip at ±arrow_angle from the line, and the base
		// corners are where they meet the perpendicular through (xt, yt). From (0,0) to (0,100),
		// k1 ≈ -2.747, k2 ≈ 2.747 and b3 = 85, which gives corners of roughly (5,85) and (-5,85).
		k1 = Math.tan(angle1);
		k2 = Math.tan(angle2);
		k3 = -1.0/Math.tan(anglek);
		
		b1 = ey - ex * k1;
		b2 = ey - ex * k2;
		b3 = yt - xt * k3;
		
		x1 = (b1 - b3)/(k3 - k1);
		x2 = (b2 - b3)/(k3 - k2);
		
		y1 = k1 * x1 + b1;
		y2 = k2 * x2 + b2;

		Point p = getLocation();
		int xPoints[] = {
			anchorPoint.x - p.x, 
			(int)x1 - p.x, 
			(int)x2 - p.x };
		int yPoints[] = {
			anchorPoint.y - p.y, 
			(int)y1 - p.y, 
			(int)y2 - p.y };
			
		polygon = new Polygon(xPoints,yPoints,3);
		return polygon;
    }
}
