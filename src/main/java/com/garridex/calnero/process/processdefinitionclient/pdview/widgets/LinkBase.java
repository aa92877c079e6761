/*
 * Base for a diagram link drawn between two AWT components: it holds the two end components, the
 * corner points in pntsBound and the style settings (colour, width, link type, direction and
 * ratio). The constructor, setSource, setTarget and addNotify all attach one shared LinkListener
 * to each end, so moving or resizing either end runs setShape and repaints the link. setShape does
 * nothing here, so the points only change where a subclass overrides it. setRecBounds then sizes
 * the component to the box around the points. removeNotify detaches the listener, so a link taken
 * out of its container stops following its ends.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.Serializable;
import java.util.ArrayList;

public abstract class LinkBase extends AbstractComponent
{

	private static final float iniRatio = 0.8f;
	
	// 主要的数据成员
	public static final int    DIRECT 	     = 1;			// 直连
	public static final int	   SQUARE        = 2;			// 折线
	public static final int    OWNER_DRAW    = 3;	
	/**
	 * The direction values share their int range with the type constants: VERTICAL and DIRECT are
	 * both 1, so a stored int does not show which set it came from.
	 */
	public static final int    HORIZONTAL    = 0;
	public static final int    VERTICAL      = 1;

	public static final int CLICK_TEST_RANGE= 7;			// 对线进行鼠标事件测试的范围
	public static final int ARROW_LEN = 8;					// 箭头长度
	protected static double arrow_len = ARROW_LEN; 			// 箭头长度
	protected static double arrow_angle = 12; 				// 箭头延伸度
	
	private static final int OK   	   = 0;
	private static final int BOTH      = 2;
	private static final int ONE   	   = 1;

	protected Component from,to;						// 指向的生成本连线的两个移动元件
	protected Point begin=null,end=null;				// 本连线的起点及终点	

	/**
	 * Public and returned as is by getPntsBound, so callers and LinkEditor read and edit these
	 * same Point objects in diagram coordinates.
	 */
	public ArrayList pntsBound = new ArrayList();			// 本连线所有的拐点

	/**
	 * True while either end is null; setSource and setTarget recompute it and call setShape only
	 * once both ends are set.
	 */
	private  boolean unplaced = true;					// 连线是否已被放置在编辑器中
	/**
	 * Both ends share this one listener instance, so setListeners, setSource and setTarget can
	 * remove it by identity.
	 */
	ComponentListener compListener  = new LinkListener();	// 监听两端元件的移动
	protected Color clrLine = TRANSITION_LINE_INACTIVE_COLOR;			// 本连线的颜色
	protected int nLineWidth = 1;
	protected int nLinkType = DIRECT;					// 折线类型
	protected int nLinkDirection = HORIZONTAL;			// 对于FE:行的方向选择
	protected boolean bAutoDirection = true;			// 自动选择方向, just for SQUARE
	protected double nLinkRatio = 0;					// 对于FE:行的比例
	protected Color arrow_color = TRANSITION_LINE_INACTIVE_COLOR;
	protected Color arrow_border_color = Color.black;	
	
	// just for OWNER_DRAW
	protected Point pntCurAdd;							// 新增点的位置
	protected int nPointIndex;							// 新增点的序号

	protected boolean bShadow = false;
	
	/**
	 * If either end is null the constructor returns early, so both ends stay null and unplaced
	 * stays true; otherwise it stores the ends and attaches the listener, which also runs
	 * setShape.
	 */
	protected LinkBase(Component from, Component to)
	{
		if ( from==null || to==null )
			return;
  		this.from = from;
  		this.to = to;
		unplaced = (from == null) || (to == null);	
		this.setListeners(true);		
	}

	LinkBase(){}
	
	public void setLinkType(int type)
	{
		nLinkType = type;
		// The shape is rebuilt before the repaint, so the points of the new type are the ones
		// drawn.
		setShape();
		repaint();
	}
	
	public int getLinkType()
	{
		return nLinkType;
	}	
	

	/**
	 * Copies the array's elements into the existing list; the Point objects themselves are shared
	 * with the caller.
	 */
	public void setPntsBound(Point[] pnts)
	{	
		pntsBound.clear();
		for (int i=0; i<pnts.length; ++i)
		  pntsBound.add( pnts[i]);
	}

	public void setPntsBound(ArrayList pnts)
	{	
		// Replaces the list by reference, so later edits through either reference are seen by
		// both.
		pntsBound = pnts;
	}

	public void setLinkDirection(int direction)
	{
		nLinkDirection = direction;		
	}

	/**
	 * Both ends must be set, because the centres are read before the auto check. In auto mode the
	 * stored direction is overwritten: centres (0,0) and (100,20) give 100 > 20 and store DIRECT
	 * (1); centres (0,0) and (10,50) store HORIZONTAL (0).
	 */
	public int getLinkDirection()
	{
		Point b= getCenterOf(from);
	    Point e= getCenterOf(to);
  		if (bAutoDirection)
  		{
  			if (Math.abs(b.x-e.x)>Math.abs(b.y-e.y))
  			{
  			   	// horizontal
  			   	nLinkDirection = DIRECT;
  		    }
  			else
		   	{
		   	   		// vertical
  		   		nLinkDirection = HORIZONTAL;
  		   	}
  		}
  		return nLinkDirection;
	}

	public void setLinkRatio(double ratio)
	{
		nLinkRatio = ratio;
	}

	public double getLinkRatio()
	{
		return nLinkRatio;
	}


	public ArrayList getPntsBound()
	{
		return pntsBound;
	}
	
	public void setColor(Color newColor)
	{
		clrLine = newColor;
		this.repaint();
	}

	public Color getColor()
	{
		return clrLine;
	}

	public void setLineWidth(int width)
	{
		nLineWidth = width;		
		this.repaint();
	}

	public int getLineWidth()
	{
		return nLineWidth;
	}

	protected Point getCenterOf(Component c)
	{
		Point p = c.getLocation();
		Dimension d = c.getSize();
		// Integer halving: a 25x11 component at (10,10) has its centre at (22,15).
		return new Point(p.x + d.width/2, p.y + d.height/2);
	}
	
	protected void setShape()
	{
	
	}
	
	/**
	 * Needs at least one point. The box starts as a zero-size rectangle at the first point and
	 * grows to cover the rest; the offsets then pad it. For example, points (10,20) and (50,5)
	 * give (10,5,40,15), and offsets (-4,-4,8,8) give bounds (6,1,48,23).
	 */
	protected  void setRecBounds(int xOffset, int yOffset, int wOffset, int hOffset)
	{
		Point beg = (Point)pntsBound.get(0);
  		Rectangle r = new Rectangle(beg.x, beg.y,0,0);
  		for(int i=1; i<pntsBound.size(); i++)
  		{
     		r.add(  (Point)pntsBound.get(i) );
  		}  
  		super.setBounds(r.x+xOffset,r.y+yOffset,r.width+wOffset,r.height+hOffset);
	}
	
	public Point getSourcePoint()
	{
		// Returns a copy, so callers cannot move begin; it throws while begin is still null.
		return new Point(begin);
	}

	public Point getTargetPoint()
	{
		return new Point(end);
	}


	/**
	 * The old end is detached and told it was disconnected before the new end is attached and told
	 * it was connected. The cast to Link requires this object to be a Link whenever an end is
	 * Connectable.
	 */
	public void setSource(Component source) {
	    if ( from != null ) {
			from.removeComponentListener(compListener);
			if ((from instanceof Connectable)) {
				((Connectable)from).componentDisconnected((Link)this);
			}
		}
		if ( source != null ) {
			source.addComponentListener(compListener);
			if ((source instanceof Connectable)) {
				((Connectable)source).componentConnected((Link)this);
			}
		}
		this.from = source;
		unplaced = (from == null) || (to == null);
		if (!unplaced) {
			setShape();
		}
	}


	public void setTarget(Component target) {
	    if ( to != null ) {
			to.removeComponentListener(compListener);
			if ((to instanceof Connectable)) {
				((Connectable)to).componentDisconnected((Link)this);
			}
		}
		if ( target != null ) {
			target.addComponentListener(compListener);
			if ((target instanceof Connectable)) {
				((Connectable)target).componentConnected((Link)this);
			}
		}
		this.to = target;
		unplaced = (from == null) || (to == null);
		if (!unplaced) {
			setShape();
		}
	}
	   
	public void addNotify() {
		super.addNotify();
		setListeners(true);
	}


	public void removeNotify() {
		super.removeNotify();
		setListeners(false);
	}
	
	/**
	 * Under the AWT tree lock, turning listeners on removes each one before adding it, so repeated
	 * calls, as from the constructor and then addNotify, leave exactly one registration per end.
	 */
	void setListeners(boolean on) {
		synchronized (this.getTreeLock()) {
			if (on) {
				if ( from != null ) {
	   				from.removeComponentListener(compListener);
	   				from.addComponentListener(compListener);
	  			}

				if ( to != null ) {
	   				to.removeComponentListener(compListener);
					to.addComponentListener(compListener);
				}
	    		this.repaint();
	     		setShape();
   				this.repaint();
		 	} else {
				if (from!=null) {
					from.removeComponentListener(compListener);
				}
				if (to!=null) {
					to.removeComponentListener(compListener);
				}
			}
		}
	}

	public void setAutoDirection(boolean bState)
	{
		bAutoDirection = bState;
	}

	public void setArrowColor(Color clr)
	{
		arrow_color = clr;
		
		this.repaint();
	}

	public Color getArrowColor()
	{
		return arrow_color;
	}

	/**
	 * Scales each point in place and truncates toward zero, so (15,7) at 0.5 becomes (7,3). It
	 * does not call setShape.
	 */
	public void setScale(double ratio)
	{
		Point pnt;
		for (int i=0; i<pntsBound.size(); ++i)
		{
			pnt = (Point)pntsBound.get(i);
			pnt.x = (int)(pnt.x*ratio);
			pnt.y =(int) (pnt.y*ratio);
		}

		this.repaint();
	}
	
	class LinkListener extends ComponentAdapter implements Serializable
	{
		public void componentResized(ComponentEvent e)
		{
   			// A resize is handled like a move, since either one can change the end's position or
   			// size.
   			componentMoved(e);
		}

		public void componentMoved(ComponentEvent e)
		{
  			// Repainting before and after setShape covers both the area the old shape occupied and
  			// the area of the new one.
  			LinkBase.this.repaint();
   			setShape();
   			LinkBase.this.repaint();
		}
	}
}
