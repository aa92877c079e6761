/*
 * Mouse handler shared by all of an editor's handles. A press records the handle and link in use,
 * the press point in diagram coordinates and whether the handle is an end. Ctrl-press switches the
 * link to OWNER_DRAW and deletes an inner point. A drag moves points according to the link type,
 * and an end handle also draws a rubber line and scrolls the diagram. Release checks the diagram
 * at the drop point and removes the line. Later calls use the fields set in mousePressed, so a
 * press must come first.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globals;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.Diagram;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.LineComponent;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.PDCProcessDiagram;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class LinkPointListener
    implements MouseListener, MouseMotionListener {
  LinkEditor linkEditor = null;
  private boolean dragged;
  private PDCTransitionView link = null;
  private LinkPoint linkPoint;
  private Point pntOld;
  private boolean bCtrlDown = false,
      bShiftDown = false;
  private int linkOldType;
  private boolean bChangeST = false;
  private LineComponent XORLine = null;

  public LinkPointListener(LinkEditor pp) {
    linkEditor = pp;
  }

  public void mousePressed(MouseEvent e) {
    bCtrlDown = e.isControlDown();
    linkPoint = (LinkPoint) e.getComponent();
    // The link is read from the editor on each press, so a change of the editor's link takes
    // effect at the next press.
    link = linkEditor.link;
    if (bCtrlDown) {
      link.setLinkType(LinkBase.OWNER_DRAW);
      // End points are never deleted. Only an inner point is removed, after which the editor
      // rebuilds its handles.
      if (linkPoint.pntIndex == 0
          || linkPoint.pntIndex == link.pntsBound.size() - 1) {
      }
      else {
        linkEditor.removeLinkPoint(linkPoint);
        link.deletePoint(linkPoint.pntIndex);
        link.setShape();
        link.repaint();
        linkEditor.processSourceComponentEvent();
      }
    }
    else {
      linkPoint.valid = Color.yellow;
      linkPoint.repaint();
    }
    Point p = e.getComponent().getLocation();
    pntOld = e.getPoint();
    // Event points are relative to the handle, so the handle's location is added: a click at (3,3)
    // on a handle at (97,37) gives (100,40).
    pntOld.translate(p.x, p.y);
    dragged = false;
    bChangeST = false;
    if (linkPoint.pntIndex == 0) {
      bChangeST = true;
    }
    if (linkPoint.pntIndex == link.getPntsBound().size() - 1) {
      bChangeST = true;
    }
  }

  public void mouseDragged(MouseEvent e) {
    if (bChangeST) {
      changeST(e);
    }
    if (link.getLinkType() == LinkBase.SQUARE) {
      squareDragged(e);
    }
    if (link.getLinkType() == LinkBase.OWNER_DRAW) {
      odDragged(e);
    }
    if (link.getLinkType() == LinkBase.DIRECT) {
      directDragged(e);
    }
    // adjust bounds of display in editor
    Point pt = link.getLocation();
    pt.translate(1, 0);
    link.setLocation(pt);
    pt.translate( -1, 0);
    link.setLocation(pt);
  }

  public void mouseMoved(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
    Component comp = e.getComponent();
    Diagram pdcpd = Globals.getCurDiagram();
    if (bChangeST) {
      Point p = e.getPoint();
      p.translate(comp.getLocation().x, comp.getLocation().y);
      pdcpd.getActivityAt(p);
    }
    if (XORLine != null) {
      pdcpd.remove(XORLine);
    }
    // Cleared so the next end drag creates a new line.
    XORLine = null;
    bChangeST = false;
    pdcpd.updateUI();
  }

  private void squareDragged(MouseEvent e) {
    // Needs at least four points, because the first four are read. Turning auto direction off
    // stops getLinkDirection from replacing the direction chosen here. Only the two inner handles
    // move anything.
    link.setAutoDirection(false);
    Point pnt0 = (Point) link.getPntsBound().get(0),
        pnt1 = (Point) link.getPntsBound().get(1),
        pnt2 = (Point) link.getPntsBound().get(2),
        pnt3 = (Point) link.getPntsBound().get(3);
    Point pntCur = e.getPoint();
    Point p = e.getComponent().getLocation();
    pntCur.translate(p.x, p.y);
    // Clamped at 0, so a drag past the diagram's top or left edge stops there.
    if (pntCur.x < 0) {
      pntCur.x = 0;
    }
    if (pntCur.y < 0) {
      pntCur.y = 0;
    }
    double ratio = link.getLinkRatio();
    int direction = link.getLinkDirection();

    switch (linkPoint.pntIndex) {
      case 0:
        break;
      case 1:
        // The axis with the larger distance from the start picks the direction. Example: start
        // (0,0), cursor (5,60) and last point (100,200) give 5 < 60, so the bend goes to (0,60)
        // with ratio 60/200 = 0.3 and direction VERTICAL.
        if (Math.abs(pntCur.x - pnt0.x)
            > Math.abs(pntCur.y - pnt0.y)) {
          // Direction is horizontal
          pnt1.y = pnt0.y;
          pnt1.x = pntCur.x;
          // The ratio is how far the bend sits between the ends, e.g. start x 0, end x 200, bend x
          // 50 gives 0.25. If both ends share that coordinate this divides by zero and gives
          // infinity or NaN, and the link then keeps its ratio.
          ratio = ((double) pnt1.x - pnt0.x) / ((double) pnt3.x - pnt0.x);
          direction = LinkBase.HORIZONTAL;
        }
        else {
          pnt1.x = pnt0.x;
          pnt1.y = pntCur.y;
          ratio = ((double) pnt1.y - pnt0.y) / ((double) pnt3.y - pnt0.y);
          direction = LinkBase.VERTICAL;
        }
        break;
      case 2:
        if (Math.abs(pntCur.x - pnt3.x)
            > Math.abs(pntCur.y - pnt3.y)) {
          // Direction is horizontal
          pnt2.y = pnt0.y;
          pnt2.x = pntCur.x;
          ratio = ((double) pnt2.x - pnt0.x) / ((double) pnt3.x - pnt0.x);
          direction = LinkBase.HORIZONTAL;
        }
        else {
          pnt2.x = pnt0.x;
          pnt2.y = pntCur.y;
          ratio = ((double) pnt2.y - pnt0.y) / ((double) pnt3.y - pnt0.y);
          direction = LinkBase.VERTICAL;
        }
        break;
      case 3:
        break;
      default:
        break;
    }
    if (Double.isNaN(ratio) || Double.isInfinite(ratio)) {
      ratio = link.getLinkRatio();
    }
    link.setLinkDirection(direction);
    link.setLinkRatio(ratio);
    link.setShape();
    linkEditor.processSourceComponentEvent();
  }

  /**
   * Moves the grabbed point to the cursor, in place in the link's list, for any index including
   * the ends.
   */
  private void odDragged(MouseEvent e) {
    bShiftDown = e.isShiftDown();
    Point pnt = (Point) link.getPntsBound().get(linkPoint.pntIndex);

    Point pntCur = e.getPoint();
    Point p = e.getComponent().getLocation();
    pntCur.translate(p.x, p.y);

    // With Shift held, constrain the move to the dominant axis
    if (bShiftDown) {
      // Distances are measured from the press point, not from the last drag position, and a tie
      // keeps y. Example: 10 right and 10 down from the press point leaves y at its press value.
      if (Math.abs(pntCur.x - pntOld.x) >= Math.abs(pntCur.y - pntOld.y)) {
        pntCur.y = pntOld.y;
      }
      else {
        pntCur.x = pntOld.x;
      }
    }

    pnt.x = pntCur.x;
    pnt.y = pntCur.y;

    link.setShape();
    linkEditor.processSourceComponentEvent();
  }

  private void directDragged(MouseEvent e) {}

  public void mouseClicked(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

//** Drag from start or end
  private void changeST(MouseEvent e) {
    // Draws a rubber line from the link's fixed end to the cursor: dragging the start runs it from
    // the cursor to the last point, and dragging the end runs it from the first point to the
    // cursor.
    Diagram pdcpd = Globals.getCurDiagram();
    Point pntFrom = null, pntTo = null, pnt = null;
    if (linkPoint.pntIndex == 0) {
      int i = 0;
      i = link.getPntsBound().size();
      pnt = (Point) link.getPntsBound().get(i - 1);
      pntTo = new Point(pnt);
      pntFrom = e.getPoint();
      pntFrom.translate(e.getComponent().getLocation().x,
                        e.getComponent().getLocation().y);
    }
    else {
      pnt = (Point) link.getPntsBound().get(0);
      pntFrom = new Point(pnt);
      pntTo = e.getPoint();
      pntTo.translate(e.getComponent().getLocation().x,
                      e.getComponent().getLocation().y);
    }
    // The line is created and added once per drag; later calls only move its ends.
    if (XORLine == null) {
      XORLine = new LineComponent(pntFrom, pntTo);
      pdcpd.add(XORLine);
    }
    XORLine.setFromPoint(pntFrom);
    XORLine.setEndPoint(pntTo);
    // Scrolls to keep the cursor end in view. The current diagram must be a PDCProcessDiagram for
    // the cast to succeed.
    if (linkPoint.pntIndex == 0) {
      ( (PDCProcessDiagram) pdcpd).scrollToPoint(pntFrom);
    }
    else {
      ( (PDCProcessDiagram) pdcpd).scrollToPoint(pntTo);
    }
  }

}
