/*
 * Turns mouse gestures on LinkPoint handles into edits of the link held by the LinkEditor. A press
 * selects the handle and link, deletes an inner corner when Ctrl is held, and records the press
 * point. Drags either draw a preview line for an end handle or move corners according to the link
 * type. A release over an activity reconnects the dragged end to it. mousePressed must run first,
 * because the other handlers read the linkPoint, link, pntOld and bChangeST it sets.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview.widgets;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdview.Diagram;
import com.garridex.calnero.process.processdefinitionclient.pdview.LineComponent;
import com.garridex.calnero.process.processdefinitionclient.pdview.PDCProcessDiagram;
import com.garridex.calnero.process.processdefinitionclient.pdview.PDCViewCheck;
import com.garridex.calnero.process.processdefinitionclient.pdview.UndoData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class LinkPointListener implements MouseListener, MouseMotionListener
{

	LinkEditor linkEditor = null;

	private boolean dragged;
	private LinkPoint linkPoint;
	private Point pntOld;

	private boolean bCtrlDown = false;
	private boolean bShiftDown = false;
	private int linkOldType;

	private PDCTransitionView link = null;
	private boolean bChangeST = false;					// 是否更改状态转移
	/**
	 * The preview line exists only while an end handle is being dragged and is removed on release.
	 */
	private LineComponent XORLine = null;			// XOR绘制

	public LinkPointListener(LinkEditor pp)
	{
		linkEditor = pp;
	}

	public void mouseClicked(MouseEvent e)
	{

	}

	public void mousePressed(MouseEvent e)
	{
		bCtrlDown = e.isControlDown();

		linkPoint = (LinkPoint)e.getComponent();
		link = linkEditor.link;

		if ( bCtrlDown )
		{
		 	// Ctrl switches the link to free-form drawing, which is the only mode whose corners
		 	// the drag code moves one by one.
		 	link.setLinkType(LinkBase.OWNER_DRAW);

		 	// 删除拐点
		 	if ( linkPoint.pntIndex != 0 && linkPoint.pntIndex != link.pntsBound.size()-1 )
		 	{
		 		linkEditor.removeLinkPoint(linkPoint);
		 		link.deletePoint(linkPoint.pntIndex);

     		    link.setShape();
		 		link.repaint();

		 		// Rebuilds the handles, since the point count has just dropped by one.
		 		linkEditor.processSourceComponentEvent();
		 	}
		}
		else
		{
			linkPoint.valid = Color.yellow;
			linkPoint.repaint();
		}

		// 记录当前位置
		Point p = e.getComponent().getLocation();
		pntOld = e.getPoint();
		// Adds the handle's location to turn the handle-local click into diagram coordinates: a
		// handle at (97,37) clicked at (3,3) gives (100,40).
		pntOld.translate(p.x, p.y);

     	dragged = false;

		// 是否更改状态转移
		bChangeST = false;
		// Only the two end handles start reconnect mode.
		if ( linkPoint.pntIndex == 0 )
			bChangeST = true;
		if ( linkPoint.pntIndex == link.getPntsBound().size()-1 )
			bChangeST = true;
	}

	public void mouseReleased(MouseEvent e)
	{
	    // 如果需要更换状态
	    Component comp = e.getComponent();
	    Diagram pdcpd = Globals.getCurDiagram();

	    if (bChangeST)
	    {
	    	// 查询鼠标位置上的活动
	    	Point p = e.getPoint();
			p.translate(comp.getLocation().x, comp.getLocation().y);
			// The release point is converted to diagram coordinates the same way as the press
			// point.
			PDCActivityView pdcav = pdcpd.getActivityAt(p);

	        if ( null != pdcav )
	        {
	            // 判断是否可以添加转移
	            if ( linkPoint.pntIndex == 0 )
	            {
	                // 判断是否已经有了该状态转移
	                if ( PDCViewCheck.isTransitionExisted(pdcav, link.getTarget()) == false )
	                {
	                    // 判断是否合法
	                    if ( PDCViewCheck.isTransitionCanCreated(pdcav, link.getTarget()) == 0 )
	                    {
	                		// A clone replaces the link rather than the link being edited, so the
	                		// undo entry can hold both the old and the new view.
	                		PDCTransitionView newLink = (PDCTransitionView)link.clone();
	                		newLink.setSource(pdcav);
	                		newLink.setTarget(link.getTarget());
	                        pdcpd.removeTransitionView(link);
	                        pdcpd.addTransitionView(newLink);

	                        // 添加到Undo列表中
	                        ((PDCProcessDiagram) pdcpd).addUndo(new UndoData(new AbstractComponent[]{link, newLink},
	                        		3));
	                    }
	                }
	            }
	            else
	            {
	                // 判断是否已经有了该状态转移
	                if ( PDCViewCheck.isTransitionExisted(link.getSource(), pdcav) == false )
	                {
	                    // 判断是否合法
	                    if ( PDCViewCheck.isTransitionCanCreated(link.getSource(), pdcav) == 0 )
	                    {
	                		PDCTransitionView newLink = (PDCTransitionView)link.clone();
	                		newLink.setTarget(pdcav);
	                		newLink.setSource(link.getSource());
	                        pdcpd.removeTransitionView(link);
	                        pdcpd.addTransitionView(newLink);

	                        // 添加到Undo列表中
	                        ((PDCProcessDiagram) pdcpd).addUndo(new UndoData(new AbstractComponent[]{link, newLink},
	                        		3));
	                    }
	                }
	            }

	       }
	    }

		// 清除XOR线
 		if ( XORLine != null )
 			pdcpd.remove(XORLine);
   		// Cleared on every release, so the next drag creates a fresh preview line.
   		XORLine = null;

   		// 还原参数
   		bChangeST = false;

   		pdcpd.updateUI();
	}

	public void mouseDragged(MouseEvent e)
	{
		if ( bChangeST )
		{
		    changeST(e);
		}

		// Each check reads the current link type, which mousePressed may have switched to
		// OWNER_DRAW.
		if (link.getLinkType() == LinkBase.SQUARE)
		{
			squareDragged(e);
		}

		if (link.getLinkType() == LinkBase.OWNER_DRAW)
		{
			odDragged(e);
		}

		if (link.getLinkType() == LinkBase.DIRECT)
		{
			directDragged(e);
		}

      	// 由于XOR可能不能刷新,所以需要重新画一下
		Point pt = link.getLocation();
		pt.translate(1,0);
		link.setLocation(pt);

		pt.translate(-1,0);
		link.setLocation(pt);
	}

	public void mouseMoved(MouseEvent e)
	{

	}

	public void mouseEntered(MouseEvent e)
	{

	}

	public void mouseExited(MouseEvent e)
	{
	}

	/**
	 * Needs at least four points; only handles 1 and 2 move the bend. With pnt0 (0,0), pnt3
	 * (200,100) and handle 1 dragged to (50,10), 50 > 10 gives the horizontal case: pnt1 becomes
	 * (50,0) and ratio becomes 50/200 = 0.25.
	 */
	private void squareDragged(MouseEvent e)
	{
		// Auto direction is switched off so that getLinkDirection keeps the direction chosen by
		// this drag.
		link.setAutoDirection(false);

		// 当前拖动点
		Point pnt0 = (Point)link.getPntsBound().get(0);
		Point pnt1 = (Point)link.getPntsBound().get(1);
		Point pnt2 = (Point)link.getPntsBound().get(2);
		Point pnt3 = (Point)link.getPntsBound().get(3);

		Point pntCur = e.getPoint();
		Point p = e.getComponent().getLocation();
		pntCur.translate(p.x, p.y);

		// Clamps the cursor to non-negative diagram coordinates.
		if (pntCur.x < 0 )
			pntCur.x=0;
		if (pntCur.y < 0 )
			pntCur.y=0;

		// 判断拖动是控制哪条线段.拖动范围：(linkPoint.pntIndex-1 --- linkPoint.pntIndex)
		double ratio = link.getLinkRatio();
		int	direction = link.getLinkDirection();

		switch (linkPoint.pntIndex)
		{
		    case 1:
				if ( Math.abs(pntCur.x - pnt0.x) > Math.abs(pntCur.y - pnt0.y) )
				{
					// horizontal
					pnt1.y = pnt0.y;
					pnt1.x = pntCur.x;

					// update ratio
					ratio = ((double)pnt1.x - (double)pnt0.x) /((double)pnt3.x-(double)pnt0.x);
					direction = LinkBase.HORIZONTAL;
			    }
				else
				{
					// vertical
					pnt1.x = pnt0.x;
					pnt1.y = pntCur.y;

					// update ratio
					ratio = ((double)pnt1.y-(double)pnt0.y)/((double)pnt3.y-(double)pnt0.y);
					direction = LinkBase.VERTICAL;
				}
		 		break;

			case 2:
				// Handle 2 picks its axis relative to the target end pnt3, while its ratio is
				// still measured from pnt0 to pnt3.
				if ( Math.abs(pntCur.x-pnt3.x) > Math.abs(pntCur.y-pnt3.y) )
				{
					// horizontal
					pnt2.y = pnt0.y;
					pnt2.x = pntCur.x;

					// update ratio
					ratio = ((double)pnt2.x-(double)pnt0.x)/((double)pnt3.x-(double)pnt0.x);
					direction = LinkBase.HORIZONTAL;
			    }
				else
				{
					// vertical
					pnt2.x = pnt0.x;
					pnt2.y = pntCur.y;

					// update ratio
					ratio = ((double)pnt2.y-(double)pnt0.y)/((double)pnt3.y-(double)pnt0.y);
					direction = LinkBase.VERTICAL;
				}
			   break;

		    default:
			  break;
		}
		// Ends sharing that x (or y) divide by zero: the link then keeps its ratio.
		if (Double.isNaN(ratio) || Double.isInfinite(ratio))
			ratio = link.getLinkRatio();

		// 设置当前参数
		link.setLinkDirection(direction);
		link.setLinkRatio(ratio);

		link.setShape();
		link.repaint();

		linkEditor.processSourceComponentEvent();
	}

	/**
	 * Moves the picked corner to the cursor. With Shift held, it moves only along the axis of
	 * larger travel from the press point: press (100,40) and cursor (130,48) give 30 >= 8, so the
	 * corner goes to (130,40).
	 */
	private void odDragged(MouseEvent e)
	{
		bShiftDown = e.isShiftDown();

		Point pnt = (Point)link.getPntsBound().get(linkPoint.pntIndex);

		Point pntCur = e.getPoint();
		Point p = e.getComponent().getLocation();
		pntCur.translate(p.x, p.y);

		if ( bShiftDown )
		{
			if ( Math.abs(pntCur.x- pntOld.x) >= Math.abs(pntCur.y- pntOld.y) )
				pntCur.y = pntOld.y;
			else
				pntCur.x = pntOld.x;
		}

		pnt.x = pntCur.x;
		pnt.y = pntCur.y;

		link.setShape();
		link.repaint();

		linkEditor.processSourceComponentEvent();
	}

	private void directDragged(MouseEvent e)
	{

	}

	/**
	 * Draws the preview line from the fixed far end to the cursor. The line is created once per
	 * drag and moved on later calls, and the diagram scrolls to keep the cursor end in view.
	 */
	private void changeST(MouseEvent e)
	{
	    Diagram pdcpd = Globals.getCurDiagram();
	    Point pntFrom = null;
	    Point pntTo = null;
	    Point pnt = null;

	    if (linkPoint.pntIndex == 0 )
	    {
	        int i = link.getPntsBound().size();
	        pnt = (Point)link.getPntsBound().get(i-1);
	        pntTo = new Point(pnt);

	        pntFrom = e.getPoint();
	        pntFrom.translate(e.getComponent().getLocation().x, e.getComponent().getLocation().y);
	    }
	    else
	    {
	        pnt = (Point)link.getPntsBound().get(0);
	        pntFrom = new Point(pnt);

            pntTo = e.getPoint();
            pntTo.translate(e.getComponent().getLocation().x, e.getComponent().getLocation().y);
	    }

	    // 当前位置绘制一根XOR线
	    if( XORLine == null)
	    {
	    	XORLine = new LineComponent(pntFrom, pntTo);
		    pdcpd.add(XORLine);
	    }

   		XORLine.setFromPoint(pntFrom);
   		XORLine.setEndPoint(pntTo);

   		// 自动滚动到当前的连线位置
		if( linkPoint.pntIndex == 0 )
			((PDCProcessDiagram)pdcpd).scrollToPoint(pntFrom);
		else
			((PDCProcessDiagram)pdcpd).scrollToPoint(pntTo);
	}
}
