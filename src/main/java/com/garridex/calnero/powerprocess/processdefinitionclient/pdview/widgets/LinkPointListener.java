/*
 * Turns mouse gestures on link handles into link edits. A press highlights a handle, or with Ctrl
 * deletes an inner break point. A drag moves points according to the link type; on the first or
 * last handle it also draws a line toward a new end. A release over an activity replaces the
 * transition with a reconnected clone and records an undo entry. mousePressed sets linkPoint,
 * link, pntOld and bChangeST, which the drag and release handlers then read, so a press must come
 * before them.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.Diagram;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.LineComponent;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.PDCProcessDiagram;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.PDCViewCheck;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.UndoData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class LinkPointListener implements MouseListener, MouseMotionListener {
    LinkEditor linkEditor = null;

    public LinkPointListener(LinkEditor pp) {
        linkEditor = pp;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Ctrl is read only at press time; it makes the whole press a delete gesture.
        bCtrlDown = e.isControlDown();
        linkPoint = (LinkPoint) e.getComponent();
        link = linkEditor.link;
        // The link becomes OWNER_DRAW before the index check, so a Ctrl-press on an end point
        // still changes its type.
        if (bCtrlDown == true) {
            // delete a point if it is already exists
            link.setLinkType(LinkBase.OWNER_DRAW);
            // The first and last points are the ends at the source and target, so they are never
            // deleted; with four points only indices 1 and 2 qualify.
            if (((linkPoint.pntIndex != 0)
                    && (linkPoint.pntIndex != link.pntsBound.size() - 1))) {
                // Once the handle is gone, processSourceComponentEvent sees the counts differ and
                // rebuilds the handles.
                linkEditor.removeLinkPoint(linkPoint);
                link.deletePoint(linkPoint.pntIndex);
                link.setShape();
                link.repaint();
                linkEditor.processSourceComponentEvent();

            }
        }
        //check the action point.
        else {
            linkPoint.valid = Color.yellow;
            linkPoint.repaint();

        }

        // pntOld moves from handle coordinates to diagram coordinates: a click at (3,4) on a
        // handle at (97,47) gives (100,51). odDragged uses it as the anchor for Shift-constrained
        // moves.
        Point p = e.getComponent().getLocation();
        pntOld = e.getPoint();
        pntOld.translate(p.x, p.y);
        dragged = false;
        bChangeST = false;
        // Dragging either end handle means reconnecting that end rather than moving a bend.
        if (linkPoint.pntIndex == 0)
            bChangeST = true;
        if (linkPoint.pntIndex == (link.getPntsBound().size() - 1))
            bChangeST = true;

    }

    @Override
    public void mouseClicked(MouseEvent e) {

    }

    @Override
    public void mouseReleased(MouseEvent e) {
        Component comp = e.getComponent();
        Diagram pdcpd = Globals.getCurDiagram();
        if (bChangeST) {
            Point p = e.getPoint();
            p.translate(comp.getLocation().x, comp.getLocation().y);
            // The drop point in diagram coordinates; over empty space this is null and the link is
            // left as it was.
            PDCActivityView pdcav = pdcpd.getActivityAt(p);
            if (pdcav == null)
                ;
            else {
                // bChangeST is set only for the two ends, so the else branch handles the last
                // handle and replaces the target.
                if (linkPoint.pntIndex == 0) {
                    //check pdcav to target can exist a transition view.
                    if (PDCViewCheck.isTransitionExisted(pdcav, link.getTarget()) == false &&
                            PDCViewCheck.isTransitionCanCreated(pdcav, link.getTarget()) == 0) {
                        PDCTransitionView pdctv = link;
                        // The clone is made only when no transition already joins the new pair and
                        // isTransitionCanCreated returns 0; the old link is then swapped out and
                        // the undo entry holds both old and new.
                        PDCTransitionView newLink = (PDCTransitionView) pdctv.clone();
                        newLink.setSource(pdcav);
                        newLink.setTarget(link.getTarget());
                        pdcpd.removeTransitionView(link);
                        pdcpd.addTransitionView(newLink);
                        ((PDCProcessDiagram) pdcpd).addUndo(new UndoData(new AbstractComponent[]{link, newLink},
                                3));

                    }
                } else {
                    if (PDCViewCheck.isTransitionExisted(link.getSource(), pdcav) == false &&
                            PDCViewCheck.isTransitionCanCreated(link.getSource(), pdcav) == 0) {
                        PDCTransitionView pdctv = link;
                        PDCTransitionView newLink = (PDCTransitionView) pdctv.clone();
                        newLink.setTarget(pdcav);
                        newLink.setSource(link.getSource());
                        pdcpd.removeTransitionView(link);
                        pdcpd.addTransitionView(newLink);
                        ((PDCProcessDiagram) pdcpd).addUndo(new UndoData(new AbstractComponent[]{link, newLink},
                                3));
                    }
                }
            }
        }
        // The preview line is removed whether or not a reconnection took place.
        if (XORLine != null)
            pdcpd.remove(XORLine);
        XORLine = null;
        bChangeST = false;
        pdcpd.updateUI();
    }

    @Override
    public void mouseEntered(MouseEvent e) {

    }

    @Override
    public void mouseExited(MouseEvent e) {

    }

    @Override
    public void mouseDragged(MouseEvent e) {
        // For an OWNER_DRAW link the type handler below also runs, so a dragged end point moves
        // with the cursor while the preview line is shown.
        if (bChangeST)
            changeST(e);
        if (link.getLinkType() == LinkBase.OWNER_DRAW)
            odDragged(e);
        if (link.getLinkType() == LinkBase.DIRECT)
            directDragged(e);
        if (link.getLinkType() == LinkBase.SQUARE)
            squareDragged(e);
        // After the two calls the link is back where it started.
        Point pt = link.getLocation();
        //trigger the LinkListener's component moved.
        //trigger the AbstractComponentListener's component moved.
        pt.translate(1, 0);
        link.setLocation(pt);
        pt.translate(-1, 0);
        link.setLocation(pt);

    }

    @Override
    public void mouseMoved(MouseEvent e) {

    }


    private boolean dragged;
    private PDCTransitionView link = null;
    private LinkPoint linkPoint;
    private Point pntOld;
    private boolean bCtrlDown = false;
    private boolean bShiftDown = false;
    private int linkOldType;


    /**
     * Reads four points, so the link needs at least four in pntsBound; get(3) throws otherwise.
     */
    private void squareDragged(MouseEvent e) {
        // moving a middle point changes the ratio and the direction of the square link.
        link.setAutoDirection(false);
        Point pnt0 = (Point) link.getPntsBound().get(0);
        Point pnt1 = (Point) link.getPntsBound().get(1);
        Point pnt2 = (Point) link.getPntsBound().get(2);
        Point pnt3 = (Point) link.getPntsBound().get(3);

        Point pntCur = e.getPoint();
        Point p = e.getComponent().getLocation();
        pntCur.translate(p.x, p.y);
        // Clamps the cursor to non-negative diagram coordinates.
        if (pntCur.x<0) pntCur.x=0;
        if (pntCur.y < 0) pntCur.y = 0;

        double ratio=link.getLinkRatio();
        int direction=link.getLinkDirection();

        // Only indices 1 and 2 are bends; for any other handle the current ratio and direction are
        // written back unchanged and the shape is recomputed.
        switch (linkPoint.pntIndex) {
            case 1:
                // Picks the axis by the larger offset from the start: with pnt0 (0,0), pnt3
                // (200,100) and cursor (80,20), 80 > 20 gives pnt1 (80,0), ratio 80/200 = 0.4 and
                // direction 0 (HORIZONTAL).
                if (Math.abs(pntCur.x - pnt0.x) > Math.abs(pntCur.y - pnt0.y)) {
                    pnt1.y = pnt0.y;
                    pnt1.x = pntCur.x;
                    // Divides by zero when both ends share an x value; as a double this gives
                    // infinity or NaN, not an exception, and the link then keeps its ratio.
                    ratio=((double)pnt1.x-(double)pnt0.x)/((double)pnt3.x-(double)pnt0.x);
                    direction=0;
                } else {
                    pnt1.x = pnt0.x;
                    pnt1.y = pntCur.y;
                    ratio=((double)pnt1.y-(double)pnt0.y)/((double)pnt3.y-(double)pnt0.y);
                    direction=1;
                }
                break;
            case 2:
                // The axis is chosen from the offset to the end point, but pnt2 snaps to pnt0's
                // row or column and the ratio is measured from pnt0, as in case 1.
                if (Math.abs(pntCur.x - pnt3.x) > Math.abs(pntCur.y - pnt3.y)) {
                    pnt2.y = pnt0.y;
                    pnt2.x = pntCur.x;
                    ratio=((double)pnt2.x-(double)pnt0.x)/((double)pnt3.x-(double)pnt0.x);
                    direction=0;
                } else {
                    pnt2.x = pnt0.x;
                    pnt2.y = pntCur.y;
                    ratio=((double)pnt2.y-(double)pnt0.y)/((double)pnt3.y-(double)pnt0.y);
                    direction=1;
                }
                break;
        }
        if (Double.isNaN(ratio) || Double.isInfinite(ratio)) {
            ratio = link.getLinkRatio();
        }
        link.setLinkDirection(direction);
        link.setLinkRatio(ratio);

        link.setShape();
        link.repaint();
        linkEditor.processSourceComponentEvent();
    }

    private void odDragged(MouseEvent e) {
        bShiftDown = e.isShiftDown();

        // This is the Point object held in pntsBound, so setting its fields moves the link point
        // directly.
        Point pnt = (Point) link.getPntsBound().get(linkPoint.pntIndex);
        Point pntCur = e.getPoint();
        Point p = e.getComponent().getLocation();
        pntCur.translate(p.x, p.y);
        // Shift locks the move to the larger axis from the press point: press (100,51) and cursor
        // (130,58) give 30 >= 7, so y stays 51; ties keep y.
        if (bShiftDown == true) {
            if (Math.abs(pntCur.x - pntOld.x) >= Math.abs(pntCur.y - pntOld.y))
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

    private void directDragged(MouseEvent e) {

    }

    private boolean bChangeST = false;
    private LineComponent XORLine = null;

    /**
     * The preview runs from the fixed end to the cursor: for index 0 it runs from the cursor to
     * the last point, and otherwise from the first point to the cursor.
     */
    private void changeST(MouseEvent e) {
        Diagram pdcpd = Globals.getCurDiagram();

        Point pntFrom = null;
        Point pntTo = null;
        Point pnt = null;
        if (linkPoint.pntIndex == 0) {
            int i = link.getPntsBound().size();
            pnt = (Point) link.getPntsBound().get(i - 1);
            pntTo = new Point(pnt);
            pntFrom = e.getPoint();
            pntFrom.translate(e.getComponent().getLocation().x, e.getComponent().getLocation().y);
        } else {
            pnt = (Point) link.getPntsBound().get(0);
            pntFrom = new Point(pnt);
            pntTo = e.getPoint();
            pntTo.translate(e.getComponent().getLocation().x, e.getComponent().getLocation().y);
        }

        // Created on the first drag event of a gesture; later events only move its ends.
        if (XORLine == null) {
            XORLine = new LineComponent(pntFrom, pntTo);
            pdcpd.add((Component) XORLine);
        }
        XORLine.setFromPoint(pntFrom);
        XORLine.setEndPoint(pntTo);
        // Scrolls so the cursor end of the preview stays in view.
        if (linkPoint.pntIndex == 0)
            ((PDCProcessDiagram) pdcpd).scrollToPoint(pntFrom);
        else
            ((PDCProcessDiagram) pdcpd).scrollToPoint(pntTo);
    }
}
