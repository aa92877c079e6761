/*
 * Draws either a straight line ending in a filled arrowhead or a rectangle outline. In line mode
 * the endpoints are held in the parent's coordinates, and the bounds are recomputed around them,
 * with room for the arrow, whenever an endpoint changes. Paint and the arrow geometry subtract the
 * component's location to get local coordinates. Rectangle mode takes its bounds straight from the
 * caller and only outlines them.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JComponent;

public class LineComponent
 extends JComponent  {
/**
 * Fields.
 */
	/** 直线*/
	public static final int LINE = 0;
	/** 矩形*/
	public static final int RECT = 1;
     
	/**
	 * Copied from the caller's points, so later changes to those points do not move the line.
	 */
	private Point pntFrom = null ;
	private Point pntEnd = null ;
	private Color clrLine = Color.lightGray;
	private Color clrArrow = Color.lightGray;
	
	private double arrow_angle = 20; // 箭头角度 
	private double arrow_len = 15;   // 箭头边长
	private int nShape = LINE;

	/**
	 * 起点和终点,所确定唯一的容器边界
	 */
	public LineComponent(Point from, Point end){
		pntFrom = new Point(from);
		pntEnd = new Point(end);
		setBounds();
	}
	/**
	 * The bounds are taken as given; the endpoints stay null, and only the rectangle branch of
	 * paint draws without them.
	 */
	public LineComponent(Rectangle rect,int nStyle){
		nShape = nStyle;	
		 super.setBounds(rect);
	}
	/**
	 * Example: from (100,100) to (200,150) gives (100,100,100,50); translating by -15 gives
	 * (85,85,100,50); growing by 30 on each side gives (55,55,160,110). That leaves 45 pixels of
	 * margin above and left of the box and 15 below and right.
	 */
	private void setBounds(){		    
		Rectangle rect = new Rectangle(pntFrom);
		 
		if (nShape == LINE){
		      rect.add(pntEnd);		      
		      rect.translate(-(int)arrow_len, -(int)arrow_len);
		      rect.grow(2*(int)arrow_len, 2*(int)arrow_len);
		      super.setBounds(rect);
		}
	}
	//设置起点
	public void setFromPoint(Point pnt){
		pntFrom = new Point(pnt) ; 
		setBounds() ;
		repaint() ;
	}
	//设置终点
	public void setEndPoint(Point pnt){
		pntEnd = new Point(pnt) ; 
		setBounds() ;
		repaint() ;
	}
	public void paint(Graphics g){			
		// The endpoints are in parent coordinates, so this location is subtracted to draw in local
		// coordinates.
		Point p = getLocation() ;			
		g.setColor(clrLine);		
		
		if ( nShape == LINE){
			((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON) ;
			g.drawLine(pntFrom.x - p.x, pntFrom.y - p.y, pntEnd.x - p.x, pntEnd.y - p.y) ;
			g.setColor(clrArrow);
			g.fillPolygon(computeArrow()) ;	

		}else {			
			// Inset by one pixel so the outline stays inside the component's clip.
			g.drawRect(1,1,getSize().width - 2,getSize().height - 2);
		}
	}

	/**
	 * Finds the base point (xt,yt) on the line, arrow_len short of the end. It draws two edges
	 * through the end at plus and minus arrow_angle from the line and intersects each edge with
	 * the perpendicular through the base. Example: from (0,0) to (100,0) gives a base of (85,0)
	 * and corners near (85,-5) and (85,5), because 15·tan 20° ≈ 5.46.
	 */
	private Polygon computeArrow(){		
		double	ey = 0.0, ex = 0.0, by = 0.0, bx = 0.0;	
		Point begPoint = pntFrom;
		Point endPoint = pntEnd;
		Point anchorPoint = endPoint;
		ex = anchorPoint.x ;
		ey = anchorPoint.y ;
		bx = begPoint.x ;
		by = begPoint.y ;
		  
		double  anglek = 0.0 ;
		// Equal x coordinates would divide by zero in the atan argument, so a vertical line gets
		// π/2 directly.
		if ( endPoint.x == begPoint.x)
			anglek = Math.PI/2; // LINE is vertical
		else
			anglek = Math.atan((ey - by)/(ex - bx)); // 得到直线角度	
	    
		// The edges are undirected lines, so shifting by π changes no slope. For a horizontal line
		// it turns 0 into π, where tan is tiny but not zero, which keeps k3 finite.
		if( anglek <= 0)
			anglek += Math.PI;
	    
		double angle1 = anglek + arrow_angle/180*Math.PI; //第一条边和X轴的夹角
		double angle2 = anglek - arrow_angle/180*Math.PI; //第二条边和x轴的夹角
		double len = Math.sqrt((by - ey)*(by - ey) + (bx - ex)*(bx - ex)); //直线长度
		// The line's extent is scaled by (len − arrow_len)/len to get the distances from the start
		// to the base point; the comparisons below pick the sign.
		double dy = (len - arrow_len)/len * Math.abs(by - ey);	
		double dx = (len - arrow_len)/len * Math.abs(bx - ex);

		double	yt = (by >= ey) ? by - dy : by + dy;				
		double	xt = (bx >= ex) ? bx - dx : bx + dx;	
	    
		double k1 = Math.tan(angle1); //第一条边的斜率
		double k2 = Math.tan(angle2); //第二条边的斜率
		double k3 = -1.0/Math.tan(anglek); //垂线斜率
	    
		double b1 = ey - ex*k1; //第一条边的截距
		double b2 = ey - ex*k2; //第二条边的截距
		double b3 = yt - xt*k3; //垂线截距
	    
		// Solves k1·x + b1 = k3·x + b3 for the x of the first corner, and likewise for the second.
		double x1 = (b1 - b3)/(k3 - k1); //第一个三角点X坐标
		double x2 = (b2 - b3)/(k3 - k2); //第二个三角点X坐标
		double y1 = k1*x1 + b1; //第一个点Y坐标
		double y2 = k2*x2 + b2; //第二个点y坐标    	   
		  
		Point p = getLocation(); 
		
		// The corner coordinates are truncated toward zero by the int casts, then made local.
		int[] xPoints = {anchorPoint.x - p.x, (int) x1 - p.x, (int) x2- p.x};
		int[] yPoints = {anchorPoint.y - p.y, (int)y1 - p.y, (int)y2 - p.y};

		return new Polygon(xPoints,yPoints,3);
	}
}
