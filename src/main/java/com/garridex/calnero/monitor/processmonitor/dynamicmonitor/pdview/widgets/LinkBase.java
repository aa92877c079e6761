/*
 * Abstract base for a link drawn between two components. It holds the two end components, an
 * ordered list of link points and drawing settings such as type, direction, bend ratio, colors and
 * width. One listener is attached to both ends, so moving or resizing either of them calls
 * setShape; setShape does nothing here and is where a subclass lays out the points. Listeners are
 * attached by the two-component constructor and by addNotify, and taken off by removeNotify.
 * setSource and setTarget move the listener to the new end and tell Connectable ends about the
 * change.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets;

import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.Connectable;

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

public abstract class LinkBase
    extends AbstractComponent {
  public final static int DIRECT = 1;
  public final static int SQUARE = 2;
  public final static int OWNER_DRAW = 3;
  public final static int HORIZONTAL = 0;
  public final static int VERTICAL = 1;
  public final static int CLICK_TEST_RANGE = 7;
  public final static int ARROW_LEN = 15;

  /**
   * Static, so changing either arrow value affects every link at once.
   */
  protected static double arrow_len = ARROW_LEN;
  protected static double arrow_angle = 18.0;

  private final static int OK = 0;
  private final static int BOTH = 2;
  private final static int ONE = 1;

  /**
   * Both ends stay null when a link is built without them; unplaced tracks whether either one is
   * missing.
   */
  protected Component from, to;

  protected Point begin = null;
  protected Point end = null;
  /**
   * Ordered link points; the handle code treats index 0 as the start and the last index as the
   * end. Public because the editor and the handle listener read it and change its Point objects in
   * place.
   */
  public ArrayList pntsBound = new ArrayList();
  protected int nPointIndex;
  private boolean unplaced = true;
  /**
   * A single shared instance, so the remove-then-add in setListeners finds and replaces the same
   * object on each end.
   */
  ComponentListener compListener = new LinkListener();

  // Link variables
  protected Color clrLine = TRANSITION_LINE_INACTIVE_COLOR;
  protected int nLineWidth = 1;
  protected int nLinkType = DIRECT;
  protected int nLinkDirection = HORIZONTAL;
  protected boolean bAutoDirection = true;
  /**
   * Fraction of the way between the ends where a square link bends, set while a bend handle is
   * dragged.
   */
  protected double nLinkRatio = 0;

  protected Color arrow_color = TRANSITION_LINE_INACTIVE_COLOR;
  protected Color arrow_border_color = Color.black;
  protected boolean bShadow = false;

  protected Point pntCurAdd;

  /**
   * If either end is null, the link is left with no ends and no listeners, the same as with the
   * package constructor.
   */
  protected LinkBase(Component from, Component to) {
    if (from == null || to == null) {
      return;
    }
    this.from = from;
    this.to = to;
    unplaced = from == null || to == null;
    setListeners(true);
  }

  LinkBase() {
  }

  public void setLinkType(int nLinkType) {
    this.nLinkType = nLinkType;
    setShape();
    repaint();
  }

  public int getLinkType() {
    return nLinkType;
  }

  /**
   * Clears and refills the current list rather than replacing it, so a list passed earlier to
   * setPntsBound(ArrayList) is refilled too. The Point objects are shared, not copied.
   */
  public void setPntsBound(Point[] arrPnts) {
    pntsBound.clear();
    for (int i = 0; i < arrPnts.length; i++) {
      pntsBound.add(arrPnts[i]);
    }
  }

  /**
   * The list passed in becomes the link's own list, so later changes by the caller show up in the
   * link.
   */
  public void setPntsBound(ArrayList arrPnts) {
    pntsBound = arrPnts;
  }

  public void setLinkDirection(int nDir) {
    nLinkDirection = nDir;
  }

  /**
   * With auto direction on, this getter overwrites the stored direction from the two centers: a
   * wider horizontal gap gives VERTICAL, otherwise HORIZONTAL. Example: centers (0,0) and (100,20)
   * give 100 > 20, so the result is VERTICAL; equal gaps give HORIZONTAL. Both ends must be set,
   * because their locations are read.
   */
  public int getLinkDirection() {
    Point b = getCenterOf(from);
    Point e = getCenterOf(to);
    if (bAutoDirection) {
      if (Math.abs(b.x - e.x) > Math.abs(b.y - e.y)) {
        nLinkDirection = LinkBase.VERTICAL;
      }
      else {
        nLinkDirection = LinkBase.HORIZONTAL;
      }
    }

    return nLinkDirection;
  }

  public void setLinkRatio(double nRatio) {
    nLinkRatio = nRatio;
  }

  public double getLinkRatio() {
    return nLinkRatio;
  }

  public ArrayList getPntsBound() {
    return pntsBound;
  }

  public void setColor(Color clrNew) {
    clrLine = clrNew;
    repaint();
  }

  public Color getColor() {
    return clrLine;
  }

  public void setLineWidth(int nLineWidth) {
    this.nLineWidth = nLineWidth;
    repaint();
  }

  public int getLineWidth() {
    return nLineWidth;
  }

  /**
   * Uses integer halving, so a 7 by 7 component at (10,10) has its center at (13,13).
   */
  protected Point getCenterOf(Component comp) {
    Point loc = comp.getLocation();
    Dimension size = comp.getSize();
    return new Point(loc.x + size.width / 2, loc.y + size.height / 2);
  }

  protected void setShape() {
  }

  /**
   * Needs at least one point, because the first point starts the rectangle. Example: points
   * (10,20) and (50,5) give x 10, y 5, width 40, height 15; offsets -3, -3, 6, 6 then give bounds
   * (7, 2, 46, 21).
   */
  protected void setRecBounds(int ox, int oy, int ow, int oh) {
    // Bounding rectangle of all link points, widened by the given offsets
    Point beg = (Point) pntsBound.get(0);
    Rectangle r = new Rectangle(beg.x, beg.y, 0, 0);

    for (int i = 1; i < pntsBound.size(); i++) {
      r.add((Point) pntsBound.get(i));
    }
    super.setBounds(r.x + ox, r.y + oy, r.width + ow, r.height + oh);
  }

  /**
   * Returns a copy so callers cannot move the stored point. begin starts as null and has to be set
   * before this is called.
   */
  public Point getSourcePoint() {
    return new Point(begin);
  }

  public Point getTargetPoint() {
    return new Point(end);
  }

  /**
   * The old end is detached first: its listener is removed and a Connectable end is told of the
   * disconnect, then the new end is attached. The cast to Link means this object must also be a
   * Link. The shape is rebuilt only once both ends are present.
   */
  public void setSource(Component comp) {
    if (from != null) {
      from.removeComponentListener(compListener);
      if (from instanceof Connectable) {
        ( (Connectable) from).componentDisconnected( (Link) this);
      }
    }

    if (comp != null) {
      comp.addComponentListener(compListener);
      if (comp instanceof Connectable) {
        ( (Connectable) comp).componentConnected( (Link) this);
      }
    }

    from = comp;
    unplaced = from == null || to == null;
    if (!unplaced) {
      setShape();
    }
  }

  /**
   * Mirrors setSource for the target end.
   */
  public void setTarget(Component comp) {
    if (to != null) {
      to.removeComponentListener(compListener);
      if (to instanceof Connectable) {
        ( (Connectable) to).componentDisconnected( (Link) this);
      }
    }

    if (comp != null) {
      comp.addComponentListener(compListener);
      if (comp instanceof Connectable) {
        ( (Connectable) comp).componentConnected( (Link) this);
      }
    }

    to = comp;
    unplaced = from == null || to == null;
    if (!unplaced) {
      setShape();
    }
  }

  public void addNotify() {
    super.addNotify();
    setListeners(true);
  }

  /**
   * Listeners are taken off the end components when the link leaves its container; addNotify
   * registers them again.
   */
  public void removeNotify() {
    setListeners(false);
    super.removeNotify();
  }

  /**
   * Holds the AWT tree lock while the listener set changes. Attaching also repaints and rebuilds
   * the shape; detaching leaves the drawing as it is.
   */
  void setListeners(boolean bListen) {
    synchronized (getTreeLock()) {
      if (bListen) {
        if (from != null) {
          from.removeComponentListener(compListener); // null safe if not registered
          from.addComponentListener(compListener);
        }
        if (to != null) {
          to.removeComponentListener(compListener); // so only one instance of each listener is added
          to.addComponentListener(compListener);
        }
        repaint();
        setShape();
      }
      else {
        if (from != null) {
          from.removeComponentListener(compListener);
        }
        if (to != null) {
          to.removeComponentListener(compListener);
        }
      }
    }
  }

//** If the user manually assigns a direction,
//** the system will no longer use the default direction calculation
  public void setAutoDirection(boolean bAuto) {
    bAutoDirection = bAuto;
  }

  public void setArrowColor(Color clr) {
    arrow_color = clr;
  }

  public Color getArrowColor() {
    return arrow_color;
  }

  /**
   * Scales only the inner points and leaves the first and last alone. Results are truncated, so
   * (15,8) at ratio 1.5 becomes (22,12).
   */
  public void setScale(double dRatio) {
    for (int i = 1; i < pntsBound.size() - 1; i++) {
      Point pnt = (Point) pntsBound.get(i);
      pnt.x = (int) (pnt.x * dRatio);
      pnt.y = (int) (pnt.y * dRatio);
    }
  }

//** Member classes

  class LinkListener
      extends ComponentAdapter
      implements Serializable {

    /**
     * A resize is handled the same way as a move: both call setShape.
     */
    public void componentResized(ComponentEvent e) {
      componentMoved(e);
    }

    public void componentMoved(ComponentEvent e) {
      setShape();
    }
  }

}
