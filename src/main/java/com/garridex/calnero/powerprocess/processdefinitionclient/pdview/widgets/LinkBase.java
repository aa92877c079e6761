package com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets;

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

/**
 * This class is the base class for Link implementations.
 * <p>
 * Its main target is to provide functionalities for setting connected components and adjusting color, width and position of its nodes elements
 * in which all kinds of links will be drawn.
 * </p>
 * <p>
 * Each implemented link needs to extend this class and override the method setShape().
 * </p>
 *
 */
public abstract class LinkBase extends AbstractComponent {
    private static final float iniRatio = (float) 0.8;

    /**
     * Indicates that this is a direct link.
     */
    public final static int DIRECT = 1;
    /**
     * Indicates that this is a square link.
     */
    public final static int SQUARE = 2;
    /**
     * Indicates that this is a original link
     */
    public final static int OWNER_DRAW = 3;
    /**
     * Indicates that the link is drawn in horizontal direction
     */
    public final static int HORIZONTAL = 0;
    /**
     * Indicates that the link is drawn in vertical direction
     */
    public final static int VERTICAL = 1;
    /**
     * Radius of request area of an active node in which it can be reselected.
     */
    public final static int CLICK_TEST_RANGE = 7;
    /**
     * Default length of arrow line.
     */
    public final static int ARROW_LEN = 8;

    /**
     * Static, so a change to the arrow length or angle applies to every link at once.
     */
    protected static double arrow_len = ARROW_LEN;
    protected static double arrow_angle = 12;
    //end arrow parameter

    private static final int OK = 0;
    private static final int BOTH = 2;
    private static final int ONE = 1;


    /**
     * A listener is attached to each end so that moving or resizing either component reshapes the
     * link.
     */
    protected Component from, to;
    //the position of start point and end point of the link.
    protected Point begin = null, end = null;

    /**
     * Vector of Points, each of which locates a break point in the link. And each consecutive part of its transforms the link into a broken line.
     */
    public ArrayList pntsBound = new ArrayList();

    //Indicates whether one or both connected components is unplaced.
    private boolean unplaced = true;
    //Component listener of components connected to.
    ComponentListener compListener = new LinkListener();
    //Color of the drawn line
    protected Color clrLine = TRANSITION_LINE_INACTIVE_COLOR;
    //Width of the drawn line
    protected int nLineWidth = 1;
    //Type of the link
    protected int nLinkType = DIRECT;
    //Direction of the link.
    protected int nLinkDirection = 0;
    //Indicates whether the link direction is set automatically according to the positions of its two connected components
    protected boolean bAutoDirection = true;
    //Ratio of the middle part. The ratio of the start part is (1-nLinkRatio)
    protected double nLinkRatio = 0;
    protected Color arrow_color = TRANSITION_LINE_INACTIVE_COLOR;
    protected Color arrow_border_color = Color.black;

    protected Point pntCurAdd;
    protected int nPointIndex;
    protected boolean bShadow = false;

    /**
     * Both ends must be non-null; otherwise the link stays unplaced with no listeners attached, so
     * the unplaced check below only ever sees two components.
     */
    protected LinkBase(Component from, Component to) {
        if (from == null || to == null)
            return;

        this.from = from;
        this.to = to;
        unplaced = (from == null) || (to == null);
        setListeners(true);
    }

    LinkBase() {
    }


    /**
     * Sets the type of this link.
     * @param type
     */
    public void setLinkType(int type) {
        nLinkType = type;
        setShape();
        repaint();
    }

    /**
     * Gets the type of this link.
     *
     * @return nLinkType  Type of this link
     */
    public int getLinkType() {
        return nLinkType;
    }

    /**
     * Sets the bounds of this link according to the given vector of points where each represents a break point of the link.
     *
     * @param pnts  Points vector.
     */
    public void setPntsBound(Point[] pnts) {
        pntsBound.clear();
        for (int i = 0; i < pnts.length; i++)
            pntsBound.add(pnts[i]);
    }

    /**
     * Sets the bounds of this link according to the given vector of points where each represents a break point of the link.
     *
     * @param pnts  Points vector.
     */
    public void setPntsBound(ArrayList pnts) {
        // The incoming list is kept, not copied, so the caller and this link share one list
        // afterwards.
        pntsBound = pnts;
    }

    /**
     * Sets the drawing direction of this link. The value must be LinkBase.HORIZONTAL or LinkBase. VERTICAL.
     *
     * @param direction New direction.
     */
    public void setLinkDirection(int direction) {
        nLinkDirection = direction;
    }

    /**
     * Gets the drawing direction of this link.
     *
     * @return nLinkDirection   Direction of this link
     */
    public int getLinkDirection() {
        // Both ends must be set; with from or to still null this throws before the auto-direction
        // check is reached.
        Point b = getCenterOf(from);
        Point e = getCenterOf(to);
        if (bAutoDirection == true) {
            // A larger horizontal gap yields VERTICAL: centers 100 apart in x and 20 in y give
            // VERTICAL.
            if (Math.abs(b.x - e.x) > Math.abs(b.y - e.y))
                nLinkDirection = VERTICAL;
            else
                nLinkDirection = HORIZONTAL;
        }
        return nLinkDirection;
    }

    /**
     * Sets the length ratio of the middle part of square link.
     *
     * @param ratio   The ratio of the middle part is ratio and the ratio of the other both parts is (1-ratio)
     */
    public void setLinkRatio(double ratio) {
        nLinkRatio = ratio;
    }

    /**
     * Gets the ratio of the middle part of square link.
     *
     * @return nLinkRatio  Length ratio of the middle part of square link.
     */

    public double getLinkRatio() {
        return nLinkRatio;
    }

    /**
     *  Gets the Points vector of this link where each represents a break point of the link.
     *
     * @return pntsBound  An vector which contains the break points of this link.
     */
    public ArrayList getPntsBound() {
        return pntsBound;
    }

    /**
     * Sets the color of the link.
     *
     * @param newColor  New color of this link.
     */
    public void setColor(Color newColor) {
        clrLine = newColor;
        repaint();
    }

    /**
     * Gets the color of the link.
     *
     * @return clrLine  Color of this link.
     */
    public Color getColor() {
        return clrLine;
    }

    /**
     * Sets the width of the original line in which the link is drawn.
     *
     * @param width  New width of this link.
     */
    public void setLineWidth(int width) {
        nLineWidth = width;
        repaint();
    }

    /**
     * Gets the width of the original line in which the link is drawn.
     *
     * @return nLineWidth  Width of this link.
     */
    public int getLineWidth() {
        return nLineWidth;
    }

    /**
     * Gets the center Point of the given Component.
     *
     * @param c  The component.
     * @return Point  Center Point of the component.
     */

    protected Point getCenterOf(Component c) {
        Point p = c.getLocation();
        Dimension d = c.getSize();
        return new Point(p.x + d.width / 2, p.y + d.height / 2);
    }

    /**
     * Recomputes the shape of the link. Empty here; subclasses override it.
     */
    protected void setShape() {

    }

    /**
     * Requires at least one break point; the bounds are the box around all points, grown or
     * shifted by the offsets.
     */
    protected void setRecBounds(int xOffset, int yOffset, int wOffset, int hOffset) {
        Point beg = (Point) pntsBound.get(0);
        Rectangle r = new Rectangle(beg.x, beg.y, 0, 0);
        for (int i = 1; i < pntsBound.size(); i++)
            r.add((Point) pntsBound.get(i));

        super.setBounds(r.x + xOffset, r.y + yOffset, r.width + wOffset, r.height + hOffset);
    }

    /**
     * Gets the Point of the start component (source),
     * where the link begins.
     *
     * @return Point  Point of the source where the link begins.
     */
    public Point getSourcePoint() {
        // Returns a copy so callers cannot move the stored start point.
        return new Point(begin);
    }

    /**
     * Gets the Point of the target component,
     * where the link ends.
     *
     * @return    Point of the target where the link ends.
     */
    public Point getTargetPoint() {
        return new Point(end);
    }

    /**
     * Sets the start component. Connectable components are notified of the disconnection and the connection.
     *
     * @param source Component of the source.
     */
    public void setSource(Component source) {
        // The old source is detached and notified before the new one is attached, so the listener
        // never stays on a component that is no longer linked.
        if (from != null) {
            from.removeComponentListener(compListener);
            if (from instanceof Connectable)
                ((Connectable) from).componentDisconnected((Link) this);
        }
        if (source != null) {
            source.addComponentListener(compListener);
            if (source instanceof Connectable)
                ((Connectable) source).componentConnected((Link) this);
        }
        from = source;
        // The shape is only recomputed once both ends exist.
        unplaced = (from == null) || (to == null);
        if (!unplaced)
            setShape();
    }

    /**
     * Sets the target component. Connectable components are notified of the disconnection and the connection.
     *
     * @param target Component of the target.
     */
    public void setTarget(Component target) {
        if (to != null) {
            to.removeComponentListener(compListener);
            if (to instanceof Connectable) ((Connectable) to).componentDisconnected((Link) this);
        }
        if (target != null) {
            target.addComponentListener(compListener);
            if (target instanceof Connectable)
                ((Connectable) target).componentConnected((Link) this);
        }
        to = target;
        unplaced = (from == null) || (to == null);
        if (!unplaced)
            setShape();
    }

    @Override
    public void addNotify() {
        super.addNotify();
        setListeners(true);
    }

    @Override
    public void removeNotify() {
        super.removeNotify();
        setListeners(false);
    }

    /**
     * Removing before adding keeps a component from holding the listener twice when this runs from
     * both the constructor and addNotify.
     */
    void setListeners(boolean on) {
        synchronized (getTreeLock()) {
            if (on) {
                if (from != null) {
                    from.removeComponentListener(compListener);
                    from.addComponentListener(compListener);
                }
                if (to != null) {
                    to.removeComponentListener(compListener);
                    to.addComponentListener(compListener);
                }
                // Repainting before and after setShape clears the old area and then draws the new
                // one.
                repaint();

                setShape();
                repaint();

            } else {
                if (from != null) from.removeComponentListener(compListener);
                if (to != null) to.removeComponentListener(compListener);
            }
        }
    }

    /**
     * Sets the automatic direction attribute.
     *
     * @param bState  Indicates whether automatic choice of the direction is allowed.
     */
    public void setAutoDirection(boolean bState) {
        bAutoDirection = bState;
    }

    /**
     * Reshapes the link when a connected component is moved or resized.
     */
    class LinkListener extends ComponentAdapter implements Serializable {
        @Override
        public void componentResized(ComponentEvent e) {
            componentMoved(e);
        }

        @Override
        public void componentMoved(ComponentEvent e) {
            // The old bounds are repainted before reshaping so the previous line does not stay on
            // screen.
            repaint();
            setShape();
            repaint();
        }
    }

    /**
     * Sets the color of arrow.
     * @param clr New color of the arrow.
     */
    public void setArrowColor(Color clr) {
        arrow_color = clr;
        repaint();
    }

    /**
     * Gets the color of arrow.
     *
     * @return Color     The current color of arrow.
     */
    public Color getArrowColor() {
        return arrow_color;
    }

    public void setScale(double ratio) {
        for (int i = 0; i < pntsBound.size(); i++) {
            Point pnt = (Point) pntsBound.get(i);
            // Scaling the stored points in place truncates to int: 15 times 0.5 gives 7.
            pnt.x *= ratio;
            pnt.y *= ratio;
        }
        repaint();
    }

}
