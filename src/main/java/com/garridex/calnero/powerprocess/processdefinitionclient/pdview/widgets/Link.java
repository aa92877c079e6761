/*
 * Draws a link between two components as a polyline stored in pntsBound, in container coordinates;
 * drawing subtracts getLocation() to work in the link's own coordinates. setShape builds the
 * points: two center-to-center points, a four-point elbow, or the existing bends with the ends
 * moved to the component centers. paint draws the line, then the arrowhead, focus markers and
 * flag. The line runs from the first point outside the source to the last point outside the
 * target, cut short at anchors on each component's bounds grown by 4 pixels. contains records the
 * segment hit and a point on it, and addPoint inserts that point, so a hit test must come first.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;

public abstract class Link extends LinkBase {
	/**
	 * Rows are indexed by quadrant(p1, p2); columns are start angle, arc extent in degrees, and
	 * multipliers of a and b used to shift the 2a by 2b ellipse bounds in drawArc when the
	 * direction is 1.
	 */
	static final int[][] lookupArcV = 
								{
									{90,90,0,0},
									{180,90,0,-1},
									{0,90,-1,0},
									{270,90,-1,-1}
									
								};
	
	/**
	 * Same columns as lookupArcV with the rows in reverse order, used for any direction other than
	 * 1.
	 */
	static final int[][] lookupArcH = 
								{
									{270,90,-1,-1},
									{0,90,-1,0},
									{180,90,0,-1},
									{90,90,0,0}
									
								};
	
	Link(Component from, Component to){
		super(from, to);		
	}
	
	Link(){
		super();
	}
	
	/**
	 * Copies begin and end into new Points so later edits to the bend list leave begin and end
	 * unchanged.
	 */
	protected  void computeDirect(){
		
		begin = getCenterOf(from);
		end = getCenterOf(to);

		Point[] pnts = new Point[2];

		// starting point
		pnts[0] = new Point(begin);
		// ending point
		pnts[1] = new Point(end);

		setPntsBound(pnts);		
	}
	
	/**
	 * Moves the first and last points in place and keeps every bend between them; pntsBound must
	 * not be empty, and a null end leaves its point where it was.
	 */
	private void computeOD(){
		
		Point pnt0 = (Point)pntsBound.get(0);
		
		Point pntE = (Point)pntsBound.get(pntsBound.size() - 1);
		
		if(from != null)
		{
			pnt0.x = getCenterOf(from).x;
			pnt0.y = getCenterOf(from).y;
		}

		if(to != null)
		{
			pntE.x = getCenterOf(to).x;
			pntE.y = getCenterOf(to).y;
		}
	}	

	/**
	 * Elbows sit nLinkRatio of the way along the main axis; with direction 0, begin (100,50), end
	 * (300,150) and ratio 0.5, len is 200 and the points are (100,50), (200,50), (200,150),
	 * (300,150).
	 */
	protected void computeSquare(){
		
		begin = getCenterOf(from);
		end = getCenterOf(to);

		Point[] pnts = new Point[4];

		// starting point
		pnts[0] = new Point(begin);
		pnts[1] = new Point(0,0);
		pnts[2] = new Point(0,0);
		// ending point
		pnts[3] = new Point(end);
		int direction = getLinkDirection();
		if(direction == 0){
			int len = end.x - begin.x;
			pnts[1].x = (int)(begin.x + len * nLinkRatio);
			pnts[1].y = begin.y;
			pnts[2].x = (int)(end.x - len * (1 - nLinkRatio));
			pnts[2].y = end.y;
		}
		else {
			int len = end.y - begin.y;
			pnts[1].y = (int)(begin.y + len * nLinkRatio);
			pnts[1].x = begin.x;
			pnts[2].y = (int)(end.y - len * (1 - nLinkRatio));			
			pnts[2].x = end.x;
		}	
		setPntsBound(pnts);	
	}

	/**
	 * Tip is the clipped end of the last segment leaving the target; the two base corners lie
	 * where lines at plus and minus arrow_angle through the tip meet the perpendicular arrow_len
	 * back along the shaft.
	 */
	private Polygon computeArrow(){
		// arrow head at the target end
		int idx = getNNCPoint(to);
		if(idx == -1)
			return null;
		Point begPoint = (Point)pntsBound.get(idx);
		Point endPoint = (Point)pntsBound.get(idx + 1);
		Rectangle rb = to.getBounds();
		rb.x -= 4;
		rb.y -= 4;
		rb.width += 8;
		rb.height += 8;
		Point anchorPoint = computeAnchorPoint(begPoint, endPoint, rb);

		double ex = anchorPoint.x;
		double ey = anchorPoint.y;
		double bx = begPoint.x;
		double by = begPoint.y;
		double anglek, xc, yc;
		// A vertical shaft takes the angle pi/2 directly instead of dividing by zero.
		if(ex == bx)
		{
			anglek = Math.PI / 2;		
			if(ey >= by)
				yc = by + arrow_len * 4 / 5;
			else
				yc = by - arrow_len * 4 / 5;
			xc = ex;
		}
		else{

			anglek = Math.atan((ey - by) / (ex - bx));
		}

		// atan gives values in (-pi/2, pi/2); adding pi to the non-positive ones keeps the angle
		// in (0, pi).
		if(anglek <= 0)
			anglek = Math.PI + anglek;

		double angle1 = anglek + arrow_angle / 180 * Math.PI;
		double angle2 = anglek - arrow_angle / 180 * Math.PI;
		
		// Moves from begPoint toward the tip by len minus arrow_len; for begPoint (0,0), tip
		// (30,40) and arrow_len 8, the factor is 42/50 and (xt,yt) is (25.2,33.6), 8 pixels short
		// of the tip.
		double len = Math.sqrt((by - ey) * (by - ey) + (bx - ex) * (bx - ex));
		double dy = (len - arrow_len) / len * Math.abs(by - ey);
		double dx = (len - arrow_len) / len * Math.abs(bx - ex);
		
		double yt = (by >= ey) ? (by - dy) : (by + dy);
		double xt = (bx >= ex) ? (bx - dx) : (bx + dx);

		
		double k1 = Math.tan(angle1);
		double k2 = Math.tan(angle2);
		double k3 = -1 / Math.tan(anglek);

		// Each b is a line's intercept; x1,y1 and x2,y2 are where the two side lines cross the
		// perpendicular through (xt,yt).
		double b1 = ey - ex * k1;
		double b2 = ey - ex * k2;
		double b3 = yt - xt * k3;
		double x1 = (b1 - b3) / (k3 - k1);
		double x2 = (b2 - b3) / (k3 - k2);
		double y1 = k1 * x1 + b1;
		double y2 = k2 * x2 + b2;

		Point p = getLocation();
		int[] xPoints = {anchorPoint.x - p.x, (int)x1 - p.x, (int)x2 - p.x};
		int[] yPoints = {anchorPoint.y - p.y, (int)y1 - p.y, (int)y2 - p.y};

		return new Polygon(xPoints, yPoints, 3);		
	}
	
	/**
	 * Clips the segment from the first point outside the source back to the point before it, so
	 * the line starts on the source's grown bounds; null when every point after the first lies in
	 * the source.
	 */
	private Point computeBeginAnchor(){
		int idx = getNNCPoint(from);
		if(idx == -1)
			return null;
		Point begPoint = (Point)pntsBound.get(idx);
		Point endPoint = (Point)pntsBound.get(idx - 1);
		Rectangle rect = from.getBounds();
		rect.x -= 4;
		rect.y -= 4;
		rect.width += 8;
		rect.height += 8;
		return computeAnchorPoint(begPoint, endPoint, rect);
	}
	
	/**
	 * For the source, scans forward from index 1 and returns the first point outside its bounds;
	 * for any other component, scans backward from the second-to-last point; -1 when none
	 * qualifies. With points [center of from, center of to], from gives 1 and to gives 0.
	 */
	public int getNNCPoint(Component comp){ //non-intersection-component
	    int i = 0;
	    Rectangle r = comp.getBounds();
	    if(comp == from)
	    {
	        for(i = 1; i < this.pntsBound.size(); i++)
	        {
	            if(!r.contains((Point)pntsBound.get(i)))
	                return i;
	        }
	    }
	    else
	    {
	        for(i = pntsBound.size() - 2; i >=0; i--)
	        {
	            if(!r.contains((Point)pntsBound.get(i)))
	                return i;
	        }
	    }
	    return -1;
	}
	
	/**
	 * An axis-aligned segment gets endpp moved half the rectangle's height or width toward begpp,
	 * which lands on the border when endpp is the rectangle's center.
	 */
	private Point computeAnchorPoint(Point begpp, Point endpp, Rectangle rect){
		Point startP = begpp;
		Point endP = endpp;
		Point anchorPoint = new Point(0, 0);
		double x1 = startP.x;
		double x2 = endP.x;
		double y1 = startP.y;
		double y2 = endP.y;
		quadrant(startP, endP);
		Point p = rect.getLocation();
		Dimension size = new Dimension(rect.width, rect.height);
		if(x1 == x2)
		{
		    anchorPoint.x = endpp.x;
		    if(y1 > y2)
		        anchorPoint.y = endpp.y + size.height / 2;
		    else
		        anchorPoint.y = endpp.y - size.height / 2;
		    return anchorPoint;        
		}
		else if(y1 == y2)
		{
		    anchorPoint.y = endpp.y;
		    if(x1 > x2)
		        anchorPoint.x = endpp.x + size.width / 2;
		    else
		        anchorPoint.x = endpp.x - size.width / 2;
		    return anchorPoint;        
		}
		
		// Intersects the line y = kl*x + bl with the left, right, top and bottom edges in that
		// order; kl is nonzero here because y1 differs from y2.
		double kl = (y1 - y2) / (x1 - x2);
		double bl = y1 - x1 * kl;	
		Point[] pX = {	new Point(p.x, (int)(p.x * kl + bl)),
						new Point(p.x + size.width, (int)((p.x + size.width) * kl + bl)),
						new Point((int)((p.y - bl) / kl), p.y),
						new Point((int)((p.y + size.height - bl) / kl), p.y + size.height)
					};

		// r is the caller's rectangle, not a copy; growing it by one pixel absorbs the truncation
		// to int in pX.
		Rectangle r = rect;
		r.x--;
		r.y--;
		r.width += 2;
		r.height += 2;
		
		// Keeps the first edge crossing that also lies within the segment's bounding box; for
		// begpp (0,0), endpp (100,50) and rect (80,30,40,40), the left-edge point (80,40) is
		// taken.
		Rectangle rX = new Rectangle(startP);
		rX.add(endP);		
		
		boolean bool = false;
		for(int i = 0; i < 4; i++)
		{
			if(r.contains(pX[i]) && rX.contains(pX[i]))
			{
				anchorPoint.x = pX[i].x;
				anchorPoint.y = pX[i].y;
				bool = true;
				break;
			}
		}
		if(bool)
			return anchorPoint;
		else
			return endpp;		
	}
	
	/**
	 * Types 1 and 2 rebuild the points from scratch, type 3 only moves the ends, and any other
	 * value leaves the points alone.
	 */
	public void setShape(){
		// call the method responsible for computing draw mode.
		switch(nLinkType){
			case 1:
				pntsBound.clear();
				computeDirect();
				break;
			case 2:	
				pntsBound.clear();
				computeSquare();	
				break;
			case 3:
				computeOD();		
				break;
		}
		
		if(this.pntsBound.size() > 0)
		{
			// Offsets are -(nLineWidth + arrow_len) and sizes twice that; width 2 and arrow length
			// 8 give (-10,-10,20,20).
			setRecBounds((int)(-(1.0 * nLineWidth + arrow_len)), (int)(-(1.0 * nLineWidth + arrow_len)), 
						(int)(2 * nLineWidth + 2.0 * arrow_len), (int)(2 * nLineWidth + 2.0 * arrow_len));
		}
	}

	/**
	 * For a two-point link idxf is 1 and idxt is 0, so the else branch draws one segment from the
	 * source anchor to the arrow anchor.
	 */
	public void paintLine(Graphics g){
		
		Point pntTo = new Point(0,0);
		int idxf = getNNCPoint(from);
		if(idxf == -1)
			return;
		int idxt = getNNCPoint(to);
		if(idxt == -1)
			return;
		g.setColor(clrLine);
		// calculate almost connected point with to component	
		// paint common block line connecting link source and target
		Point pntArrow = computeArrowAnchor();
		
		Point pntBegin = computeBeginAnchor();

		if(idxf <= idxt)
		{
			Point pntFrom = (Point)pntsBound.get(idxf);
			drawSolidSegment(g, pntBegin, pntFrom);
			pntTo = (Point)pntsBound.get(idxt);		
			drawSolidSegment(g, pntTo, pntArrow);			
				
			if(idxt > idxf)
			{
				// Draws segments idxf to idxt pairwise, stopping after the segment that ends at
				// idxt.
				for(int i = idxf; i <= idxt; i ++)
				{
					Point pntFrom1 = (Point)pntsBound.get(i);
					pntTo = (Point)pntsBound.get(i + 1);			
					drawSolidSegment(g, pntFrom1, pntTo);
					if(i == idxt - 1)
						break;
				}
			}
		}
		else{
			drawSolidSegment(g, pntBegin, pntArrow);	
		}
		
	}
	
	/**
	 * Order sets stacking: the arrow covers the line end, and focus markers are drawn over both.
	 */
	public void paint(Graphics g){
		paintLine(g);
		paintArrow(g);
		paintFocus(g);
		paintFlag(g);
	}

	/**
	 * Draws one line per step i from -nLineWidth/2 to nLineWidth/2, each shifted by i on both
	 * axes; width 3 gives three lines. The antialias hint stays set on g after return.
	 */
	protected void drawSolidSegment(Graphics g, Point pntFrom, Point pntTo){
		
	    Graphics2D g2d = (Graphics2D) g;
	    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
	                                         RenderingHints.VALUE_ANTIALIAS_ON);

		
		Point p = getLocation();
		for(int i = -nLineWidth / 2; i <=  nLineWidth / 2; i++) {
			g2d.drawLine(pntFrom.x - p.x + i, pntFrom.y - p.y + i, pntTo.x - p.x + i, 
					pntTo.y - p.y + i);
			if(bShadow)
			{
				Color clrOld = g.getColor();
				g2d.setColor(Color.lightGray);
				g2d.drawLine(pntFrom.x - p.x + i + 3, pntFrom.y - p.y + i + 3, 
				        pntTo.x - p.x + i + 3, pntTo.y - p.y + i + 3);
				g2d.setColor(clrOld);
			}			
		}
	}
	
	/**
	 * Draws a quarter ellipse joining p1 and p2; in quadrant 0 with direction 1, p1 is bottom-left
	 * and p2 top-right, and the 90 to 180 degree arc of the ellipse at (p1.x, p2.y) sized 2a by 2b
	 * runs from p2 to p1.
	 */
	protected  void drawArc(Graphics g, Point p1, Point p2){
		
		Point p = getLocation();

		Point p11 = new Point(p1.x - p.x, p1.y - p.y);
		Point p22 = new Point(p2.x - p.x, p2.y - p.y); 	
		
		int direction = getLinkDirection();		
		
		int look = quadrant(p1, p2);
		int a = Math.abs(p11.x - p22.x);
		int b = Math.abs(p11.y - p22.y);
		Rectangle r = new Rectangle(p11.x, p11.y, 0,0);
		
		r.add(p22);
		
		
		Rectangle rt = new Rectangle(r.x, r.y, r.width, r.height);
		r.setSize(2 * a, 2 * b);
		int startAngle;
		int arcAngle;
		if(direction == 1)
		{
			startAngle = lookupArcV[look][0];
			arcAngle = lookupArcV[look][1];
			r.translate(a * lookupArcV[look][2], b * lookupArcV[look][3]);
		}
		else{
			startAngle = lookupArcH[look][0];
			arcAngle = lookupArcH[look][1];
			r.translate(a * lookupArcH[look][2], b * lookupArcH[look][3]);			
		}
		
		g.setColor(clrLine);
		g.drawArc(r.x, r.y, r.width, r.height, startAngle, arcAngle);

		double x0 = r.getCenterX();
		double y0 = r.getCenterY();
		double h = from.getSize().height;
		double w = from.getSize().width;

		double[][] pnts = {	{h / 2, Math.sqrt((a * a * b * b - b * b * (h / 2) * (h / 2)) / (a * a))},
							{h / 2, - Math.sqrt((a * a * b * b - b * b * (h / 2) * (h / 2)) / (a * a))},
							{- h / 2, Math.sqrt((a * a * b * b - b * b * (h / 2) * (h / 2)) / (a * a))},
							{- h / 2, - Math.sqrt((a * a * b * b - b * b * (h / 2) * (h / 2)) / (a * a))},
							{Math.sqrt((a * a * b * b - a * a * (w / 2) * (w / 2)) / (b * b)), w / 2},
							{Math.sqrt((a * a * b * b - a * a * (w / 2) * (w / 2)) / (b * b)), -w / 2},
							{-Math.sqrt((a * a * b * b - a * a * (w / 2) * (w / 2)) / (b * b)), -w / 2},
							{-Math.sqrt((a * a * b * b - a * a * (w / 2) * (w / 2)) / (b * b)), w / 2},
						};
		
		for(int i = 0; i < 8; i++)
		{
			rt.grow(4,4);
			rt.translate(-2, -2);
			if(rt.contains(pnts[i][0] + x0, pnts[i][1] + y0))
			{
				double xx = pnts[i][0] + x0;
				double yy = pnts[i][1] + y0;
			}
		}
	}
		
	/**
	 * The break before i reaches the last index keeps get(i + 1) in range; this needs at least two
	 * points.
	 */
	private void paintArc(Graphics g){
		for(int i = 0; i < this.pntsBound.size() ; i++)
		{
			Point pntFrom = (Point)pntsBound.get(i);
			Point pntTo = (Point)pntsBound.get(i + 1);
			g.setColor(clrLine);
			drawArc(g, pntFrom, pntTo);
			if(i == pntsBound.size() - 2)
				break;
		}		
	}
	
	/**
	 * 0 means b is right of a and not below it, 1 right and below, 2 not right and not below, 3
	 * not right and below, with y growing downward.
	 */
	private int quadrant(Point a, Point b)
	{
		return (b.x > a.x ? 0 : 2) + (b.y > a.y ? 1 : 0);
	}
	
	public boolean contains(Point p){
		return contains(p.x, p.y);		
	}
	
	/**
	 * On the first segment hit, stores its start index in nPointIndex; containsSegement has
	 * already set pntCurAdd, which addPoint then uses.
	 */
	public boolean contains(int x, int y){
		int i = 0;
		for(i = 0; i < pntsBound.size() ; i ++)
		{
	        if(i == pntsBound.size() - 1)
	            return false;
			if(containsSegement(x, y, (Point)pntsBound.get(i), (Point)pntsBound.get(i + 1)))
			{
				nPointIndex = i;
				return true;
			}				
		}		
		return false;
	}

	/**
	 * Near-vertical and near-horizontal segments, those within 6 pixels on one axis, use a 7-pixel
	 * band around segBeg and project the point onto that coordinate.
	 */
	public boolean containsSegement(int x, int y, Point segBeg, Point segEnd) {
		if(Math.abs(segBeg.x - segEnd.x) < 6)
		{
			if(y <= Math.max(segBeg.y, segEnd.y) && y > Math.min(segBeg.y, segEnd.y)
			        && x <= segBeg.x + 7 && x >= segBeg.x - 7)
			{
				pntCurAdd = new Point(0,0);
				pntCurAdd.x = segBeg.x;
				pntCurAdd.y = y;
				return true;
			}
			return false;
		}
		
		if(Math.abs(segBeg.y - segEnd.y) < 6)
		{
			if(x <= Math.max(segBeg.x, segEnd.x) && x > Math.min(segBeg.x, segEnd.x)
			        && y <= segBeg.y + 7 && y >= segBeg.y - 7)
			{
                pntCurAdd = new Point(0,0);
                pntCurAdd.y = segBeg.y;
                pntCurAdd.x = x;                
				return true;
			}
			return false;
		}				
		
		double x1 = segBeg.x;
		double x2 = segEnd.x;
		double y1 = segBeg.y;
		double y2 = segEnd.y;
	
		double k = (y2 - y1) / (x2 - x1);
		double b = y2 - k * x2;
	
		double x0 = x;
		double y0 = y;		
		// Compares intercepts, so the 7-pixel tolerance is vertical; for segment (0,0)-(100,50)
		// and point (40,25), tb is 5 and pntCurAdd becomes (40,20).
		double tb = (y0 - k * x0);
		if(tb < b - 7 || tb > b + 7)
			return false;
		if( x0 <= Math.max(x1, x2) && x0 >= Math.min(x1, x2) && y0 <= Math.max(y1, y2) && y0 >= Math.min(y1, y2) )
		{
			pntCurAdd = new Point(0,0);
			pntCurAdd.x = x;
			pntCurAdd.y = (int)(k * x + b);
			return true;
		}
        return false;
	}
	
	protected void paintArrow(Graphics g){
		// arrow_len follows the current diagram's scale ratio, so ratio 1.5 gives 12; it must be
		// set before computeArrow runs, and setShape reuses the last value.
		double ratio = Globals.getCurDiagram().getScaleRatio();
		arrow_len = 8 * ratio;
		
	    Graphics2D g2d = (Graphics2D) g;
	    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
	                                         RenderingHints.VALUE_ANTIALIAS_ON);
		
		Polygon arrow = computeArrow();
		if(arrow == null)
			return;
		// The shadow is filled 3 pixels down-right, then the polygon is moved back for the real
		// head.
		arrow.translate(3,3);
		
		if(this.bShadow)
		{
			g.setColor(Color.lightGray);
			g.fillPolygon(arrow);
		}
		
		arrow.translate(-3,-3);
		
		g.setColor(arrow_color);
		g.drawPolygon(arrow);
		g.setColor(arrow_color);
		g.fillPolygon(arrow);
	}	
	
	/**
	 * Marks each point and both anchors with a 4-pixel square when the link is selected.
	 */
	protected void paintFocus(Graphics g){
		Point p = getLocation();
		g.setColor(FOCUS_COLOR);
		if(selected)
		{
			Point pt;
			for(int i = 0; i < pntsBound.size(); i++)
			{
				pt = (Point)pntsBound.get(i);
				g.drawRect(pt.x - 2 - p.x, pt.y - 2 - p.y,4,4);
			}
			Point pSourceAnchor = computeBeginAnchor();
			if(pSourceAnchor != null)
				g.drawRect(pSourceAnchor.x - 2 - p.x, pSourceAnchor.y - 2 - p.y, 4, 4);
			Point pTargetAnchor = computeEndAnchor();			
			if(pTargetAnchor != null)
				g.drawRect(pTargetAnchor.x - 2 - p.x, pTargetAnchor.y - 2 - p.y, 4, 4);
		}
	}	
		
	/**
	 * Inserts pntCurAdd right after the segment start found by the last contains call, unless a
	 * point with the same coordinates is already in the list.
	 */
	public void addPoint()
	{
		boolean bPntExisted = false;
		for(int i = 0; i < pntsBound.size(); i++)
		{
			Point pnt = (Point)pntsBound.get(i);
			if(pnt.x == pntCurAdd.x && pnt.y == pntCurAdd.y)
			{
				bPntExisted = true;
				break;
			}
		}
		if(!bPntExisted)
			pntsBound.add(nPointIndex + 1, pntCurAdd);
	}
	
	/**
	 * Removing the first or last point changes which points computeOD later moves to the component
	 * centers.
	 */
	public void deletePoint(int idx)
	{
		pntsBound.remove(idx);
	}

	/**
	 * Draws an 8-pixel circle whose top-left corner is at the source anchor, so it expects
	 * computeBeginAnchor to find an anchor.
	 */
	private void paintBeginFlag(Graphics g){
		Point pp = computeBeginAnchor();
		Point p = getLocation();
		g.drawOval(pp.x - p.x, pp.y - p.y, 8, 8);
		
	}
	
	/**
	 * Same clipping as the arrow tip; paintFocus uses it to mark the target end.
	 */
	private Point computeEndAnchor(){
		int idx = getNNCPoint(to);
		if(idx == -1)
			return null;
		Point begPoint = (Point)pntsBound.get(idx);
		Point endPoint = (Point)pntsBound.get(idx + 1);
		Rectangle rb = to.getBounds();
		rb.x -= 4;
		rb.y -= 4;
		rb.width += 8;
		rb.height += 8;
		return computeAnchorPoint(begPoint, endPoint, rb);
	}
	
	/**
	 * paintLine ends the line here so it meets the arrowhead's tip.
	 */
	private Point computeArrowAnchor(){
		int idx = getNNCPoint(to);
		if(idx == -1)
			return null;
		Point begPoint = (Point)pntsBound.get(idx);
		Point endPoint = (Point)pntsBound.get(idx + 1);
		Rectangle rb = to.getBounds();
		rb.x -= 4;
		rb.y -= 4;
		rb.width += 8;
		rb.height += 8;
		Point anchorPoint = computeAnchorPoint(begPoint, endPoint, rb);

		return anchorPoint;
		
	}	
	
}
