/*
 * Shows one draggable LinkPoint handle for each corner point of the selected PDCTransitionView on
 * the current diagram. setSource swaps in the handles for a new link. processSourceComponentEvent
 * runs after the link's points change: it rebuilds the handles when their count no longer matches
 * the points, then moves each handle onto its point. Every handle carries its point index and the
 * shared LinkPointListener, which turns drags into edits of the link.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview.widgets;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdview.Diagram;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.util.ArrayList;

/**
 * 线的编辑框
 */

public class LinkEditor
{
	/**
	 * The diagram is read once at construction, so a later change of the current diagram is not
	 * followed.
	 */
	Diagram editor = null;	
	private ArrayList anchors = new ArrayList();
	LinkPointListener lpListener = new LinkPointListener(this);
	PDCTransitionView link = null;
	
	public LinkEditor()
	{
		editor = Globals.getCurDiagram();
	}
	
	private void addLinkPoint(LinkPoint lp)
	{
		anchors.add(lp);
		editor.add(lp, editor.getComponentCount()+1);
	}

	public void removeLinkPoint(LinkPoint lp)
	{
		editor.remove(lp);
	}

	public void removeAllLinkPoint()
	{		
		int i=0;
		LinkPoint lp = null;
		for (i=0; i<anchors.size(); ++i)
		{
		   lp = (LinkPoint)anchors.get(i);
		   // Listeners come off before each handle is removed, so a detached handle receives no
		   // further events.
		   lp.removeMouseListener(lpListener);
		   lp.removeMouseMotionListener(lpListener);
		   removeLinkPoint(lp);
		}

		anchors.clear();
			
		editor.repaint();
	}
		
	public void setSource(Component comp)
	{
		// comp must be a PDCTransitionView, or the cast throws.
		link = (PDCTransitionView)comp;

		LinkPoint lp = null;

		// 清除所有控制点
		removeAllLinkPoint();

		// 添加新的控制点
		for(int i=0; i<link.pntsBound.size(); i++)
		{
			lp= new LinkPoint();
			lp.addMouseListener(lpListener);
		    lp.addMouseMotionListener(lpListener);

		    Point p = new Point(0,0);
		    p.x =((Point) link.pntsBound.get(i)).x;
		    p.y =((Point) link.pntsBound.get(i)).y;
		    // Shifts by SIZE/2 = 3 to centre the handle on its point: a point at (100,40) puts the
		    // handle at (97,37).
		    p.translate( -LinkPoint.SIZE/2, -LinkPoint.SIZE/2);
		    lp.setLocation(p);

		    lp.valid= Color.green;
			lp.pntIndex = i;
			// Index 0 places the handle on top in z-order, so it takes the clicks over the link
			// beneath it.
			editor.add(lp, 0);
			anchors.add(lp);
		}
	}	

	public void processSourceComponentEvent()
	{
		if (link == null)
			return;

		// Counts differ after a corner is deleted, for example by a Ctrl-click in
		// LinkPointListener.
		if (anchors.size() != link.pntsBound.size())
		{
			// 清空所有节点
			int i=0;
			LinkPoint lp = null;
			for (i=0; i<anchors.size(); ++i)
			{
			   lp = (LinkPoint)anchors.get(i);
			   lp.removeMouseListener(lpListener);
			   lp.removeMouseMotionListener(lpListener);			   

			   editor.remove(lp);			  
			}

			anchors.clear();
			
			// 添加新的
			for(i=0; i<link.pntsBound.size(); i++)
			{
				lp= new LinkPoint();
				lp.addMouseListener(lpListener);
			    lp.addMouseMotionListener(lpListener);
			    // The handle is placed uncentred here; the loop below sets its final, centred
			    // location.
			    lp.setLocation( (Point)link.pntsBound.get(i) );
			    
				lp.pntIndex = i;
				editor.add(lp, 0);
				anchors.add(lp);
			}				
		}
				
		// 移动所有控制点
		for (int i=0; i<anchors.size(); ++i)
		{
		   LinkPoint lp = (LinkPoint)anchors.get(i);
		   Point p = new Point(0,0);
		   p.x =((Point) link.pntsBound.get(i)).x;
		   p.y =((Point) link.pntsBound.get(i)).y;
		   p.translate( -LinkPoint.SIZE/2, -LinkPoint.SIZE/2);
		   lp.setLocation(p);
		}		
	}
	
}
