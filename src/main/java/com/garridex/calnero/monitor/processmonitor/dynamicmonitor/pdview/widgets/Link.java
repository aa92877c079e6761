/*
 * Draws and edits a link between two components as a polyline whose points, held in pntsBound in
 * container coordinates, run from the source center to the target center. setShape rebuilds those
 * points by link type, and painting shifts them into the link's own space by subtracting
 * getLocation. Drawing clips both ends at the component borders grown by 4 px: getNNCPoint finds
 * the first point outside each component and computeAnchorPoint intersects that segment with the
 * border. Hit testing with contains records a segment index and a snapped point, which addPoint
 * then inserts, so contains must run first.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;

/**
 * Subclasses inherit geometry, painting and bend-point editing; the link holds no points of its
 * own beyond what LinkBase provides.
 */
public abstract class Link extends LinkBase {
    // |||||||||||||||||||||||||||||||||||||//
    // direct square angle
    // 90 90 0 0
    // 180 90 0 -1
    // 0 90 -1 0
    // 270 90 -1 -1
    //
    // 270 90 -1 -1
    // 0 90 -1 0
    // 180 90 0 -1
    // 90 90 0 0
    // |||||||||||||||||||||||||||||||||||||//

    static final int[][] lookupArcV = {
        { 90, 90, 0, 0 }, { 180, 90, 0, -1  }, { 0, 90, -1, 0 }, { 270, 90, -1, -1 }
    };

    /**
     * Each row is start angle, arc span in degrees, then x and y multipliers for shifting the
     * arc's box; rows are indexed by quadrant, and this table holds lookupArcV's rows in reverse
     * order for links whose direction is not 1.
     */
    static final int[][] lookupArcH = {
        { 270, 90, -1, -1 }, { 0, 90, -1, 0 }, { 180, 90, 0, -1  }, { 90, 90, 0, 0 }
    };

    Link(Component from, Component to) { super(from, to); }
    Link() { super(); }

    /**
     * Compute the direct link
     */
    protected void computeDirect() {
        // A direct link is just two points, source center and target center, both copied so later
        // edits do not move begin and end.
        begin = getCenterOf(from);
        end = getCenterOf(to);
        Point[] pnts = new Point[2];
        pnts[0] = new Point(begin);
        pnts[1] = new Point(end);
        setPntsBound(pnts);
    }

    /**
     * Link type 3 keeps the user's bend points and only moves the first and last point, in place,
     * onto the current component centers; a null end stays where it was, and pntsBound must not be
     * empty.
     */
    private void computeOD() {
        Point pnt0 = (Point) pntsBound.get(0);
        Point pntE = (Point) pntsBound.get(pntsBound.size() - 1);
        if(from != null) {
            pnt0.x = getCenterOf(from).x;
            pnt0.y = getCenterOf(from).y;
        }

        if(to != null) {
            pntE.x = getCenterOf(to).x;
            pntE.y = getCenterOf(to).y;
        }

    }

    /**
     * Compute the square link
     */
    protected void computeSquare() {
        begin = getCenterOf(from);
        end = getCenterOf(to);
        Point[] pnts = {
            new Point(begin),
            new Point(0, 0), new Point(0, 0),
            new Point(end)
        };
        int direction = getLinkDirection();
        // Direction 0 gives horizontal, vertical, horizontal; for begin (0,0), end (100,50) and
        // ratio 0.5 the points are (0,0), (50,0), (50,50), (100,50). Both bends share one x
        // because end.x - len*(1-ratio) equals begin.x + len*ratio.
        if(direction == 0) {
            int len = end.x - begin.x;
            pnts[1].x = (int) (begin.x + len * nLinkRatio);
            pnts[1].y = (begin.y);
            pnts[2].x = (int) (end.x - len * (1 - nLinkRatio));
            pnts[2].y = (end.y);
        }
        else {
            // Other directions give vertical, horizontal, vertical, with the crossing at the ratio
            // of the vertical distance.
            int len = end.y - begin.y;
            pnts[1].y = (int) (begin.y + len * nLinkRatio);
            pnts[1].x = (begin.x);
            pnts[2].y = (int) (end.y - len * (1 - nLinkRatio));
            pnts[2].x = (end.x);
        }
        setPntsBound(pnts);
    }

    /**
     * Returns null when every point lies inside the target; otherwise the triangle's tip is the
     * anchor on the grown target border, along the segment from the last outside point.
     */
    private Polygon computeArrow() {
        int idx = getNNCPoint(to);
        if(idx == -1) return null;
        // begPoint & endPoint compute the direction of the arrow and one arrivinf point
        Point begPoint = (Point) pntsBound.get(idx);
        Point endPoint = (Point) pntsBound.get(idx + 1);
        Rectangle rb = to.getBounds();
        rb.x = rb.x - 4;
        rb.y = rb.y - 4;
        rb.width = rb.width + 8;
        rb.height = rb.height + 8;
        Point anchorPoint = computeAnchorPoint(begPoint, endPoint, rb);
        double ex = anchorPoint.x;
        double ey = anchorPoint.y;
        double bx = begPoint.x;
        double by = begPoint.y;
        double anglek;
        // atan cannot take a vertical segment, so its angle is set to a right angle directly.
        if(ex == bx) {
            anglek = Math.PI / 2;
            double xc;
            double yc;
            xc = ex;
            if(ey >= by)
                yc = by + arrow_len * 4 / 5;
            else
                yc = by - arrow_len * 4 / 5;
        }
        else {
            anglek = Math.atan((ey - by) / (ex - bx));
        }
        // atan gives an angle in (-pi/2, pi/2); adding pi for values up to zero folds it into (0,
        // pi], so a segment gives the same angle whichever way it runs.
        if(anglek <= 0) {
            anglek = Math.PI + anglek;
        }
        // The two arrow sides leave the tip at arrow_angle degrees on either side of the segment.
        double angle1 = anglek + arrow_angle / 180 * Math.PI;
        double angle2 = anglek - arrow_angle / 180 * Math.PI;
        double len = Math.sqrt((by - ey) * (by - ey) + (bx - ex) * (bx - ex));
        // The base point lies len - arrow_len from the begin point toward the tip, that is
        // arrow_len short of the tip; for len 100 and arrow_len 15 it sits 85 along.
        double dy = (len - arrow_len) / len * Math.abs(by - ey);
        double dx = (len - arrow_len) / len * Math.abs(bx - ex);
        double yt = 0;
        double xt = 0;
        if(by >= ey)
            yt = by - dy;
        else
            yt = by + dy;
        if(bx >= ex)
            xt = bx - dx;
        else
            xt = bx + dx;
        // Each wing point is where a side line through the tip (slopes k1, k2) crosses the line
        // through the base point perpendicular to the segment (slope k3).
        double k1 = Math.tan(angle1);
        double k2 = Math.tan(angle2);
        double k3 = -1 / Math.tan(anglek);
        double b1 = ey - ex * k1;
        double b2 = ey - ex * k2;
        double b3 = yt - xt * k3;
        double x1 = (b1 - b3) / (k3 - k1);
        double x2 = (b2 - b3) / (k3 - k2);
        double y1 = k1 * x1 + b1;
        double y2 = k2 * x2 + b2;
        // Polygon points are made local to the link by subtracting its location.
        Point p = getLocation();
        int[] xPoints = {
                anchorPoint.x - p.x,
                (int) x1 - p.x,
                (int) x2 - p.x};
        int[] yPoints = {
                anchorPoint.y - p.y,
                (int) y1 - p.y,
                (int) y2 - p.y};
        return new Polygon(xPoints, yPoints, 3);
    }

    /**
     * Mirrors the arrow anchor for the source: the first point outside the source and the point
     * before it, inside the source, fix where the line crosses the grown source border.
     */
    private Point computeBeginAnchor() {
        int idx = getNNCPoint(from);
        if(idx == -1) return null;

        // begPoint & endPoint compute the direction of the arrow and one arrivinf point
        Point begPoint = (Point) pntsBound.get(idx);
        Point endPoint = (Point) pntsBound.get(idx - 1);

        Rectangle rect = from.getBounds();
        rect.x = rect.x - 4;
        rect.y = rect.y - 4;
        rect.width = rect.width + 8;
        rect.height = rect.height + 8;

        Point anchorPoint = computeAnchorPoint(begPoint, endPoint, rect);

        return anchorPoint;
    }

    /**
     * search the Next Nearest Component Point
     * @param comp the source or target component of this link
     * @return index of the first point outside the component, or -1 if none
     */
    public int getNNCPoint(Component comp) {
        // For the source it scans forward from index 1, for any other component backward from the
        // second-last point, against the ungrown bounds. With points source center, p1, p2, target
        // center and both bends outside, the source gives 1 and the target gives 2.
        int i = 0;
        Rectangle r = comp.getBounds();
        if(comp == from) {
            for(i = 1; i < pntsBound.size(); i++) {//注意这个跟下面的点的顺序改变了
                if(r.contains((Point) pntsBound.get(i)) == false) {
                    return i;
                }
            }
        }
        else {
            for(i = pntsBound.size() - 2; i >= 0; i--) {//注意这个跟上面的点的顺序改变了
                if(r.contains((Point) pntsBound.get(i)) == false) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Intersects the line through the two points with the rectangle's sides; begpp lies outside
     * and endpp is the point inside. The passed rectangle is grown in place by 1 more pixel.
     */
    private Point computeAnchorPoint(Point begpp, Point endpp, Rectangle rect) {
        Point startP = begpp, endP = endpp;
        Point anchorPoint = new Point(0, 0);
        double x1 = startP.x;
        double x2 = endP.x;
        double y1 = startP.y;
        double y2 = endP.y;
        int q = quadrant(startP, endP);

        Point p = rect.getLocation();
        Dimension size = new Dimension(rect.width, rect.height);

        // A vertical segment meets the top or bottom edge half the rectangle's height from endpp,
        // which lands on that edge when endpp is the center: bounds (100,100,40,20) grown to
        // (96,96,48,28) with center (120,110), reached from above, give y 96.
        if(x1 == x2) {
            anchorPoint.x = endpp.x;
            if(y1 > y2) {
                anchorPoint.y = endpp.y + size.height / 2;
            }
            else {
                anchorPoint.y = endpp.y - size.height / 2;
            }
            return anchorPoint;
        }
        // Same rule for a horizontal segment, using half the width.
        if(y1 == y2) {
            anchorPoint.y = endpp.y;
            if(x1 > x2) {
                anchorPoint.x = endpp.x + size.width / 2;
            }
            else {
                anchorPoint.x = endpp.x - size.width / 2;
            }

            return anchorPoint;
        }

        // Both differences are nonzero here, so the slope kl is finite and not zero, and the
        // divisions below by kl are defined.
        double kl = (y1 - y2) / (x1 - x2);
        double bl = y1 - x1 * kl;// y=kx+b

        // Candidate crossings with the left, right, top and bottom sides, in that order.
        Point[] pX = {
                new Point(p.x, (int) (p.x * kl + bl)),
                new Point(p.x + size.width, (int) ((p.x + size.width) * kl + bl)),
                new Point((int) ((p.y - bl) / kl), p.y),
                new Point((int) ((p.y + size.height - bl) / kl), p.y + size.height)};

        // The extra pixel absorbs rounding from the int casts above.
        Rectangle r = rect;
        r.x--;
        r.y--;
        r.width += 2;
        r.height += 2;
        // A candidate also has to lie within the box spanned by the two points, that is on the
        // segment itself; the first side passing both tests wins, and if none does endpp is
        // returned.
        Rectangle rX = new Rectangle(startP);
        rX.add(endP);
        boolean bool = false;
        for(int i = 0; i < 4; i++) {
            if(r.contains(pX[i]) && rX.contains(pX[i])) {
                anchorPoint.x = pX[i].x;
                anchorPoint.y = pX[i].y;
                bool = true;
                break;
            }
        }
        if(bool == true)
            return anchorPoint;
        else
            return (endpp);
    }

    @Override
    public void setShape() {
        // Types 1 and 2 discard the old points and rebuild them; type 3 adjusts only the ends; any
        // other value leaves the points untouched.
        switch (nLinkType) {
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
        ;
        // The bounds form a square centered on the origin: line width 2 and arrow_len 15 give
        // (-17, -17, 34, 34).
        if(pntsBound.size() > 0) {
            setRecBounds(
                    (int) (-nLineWidth - arrow_len),
                    (int) (-nLineWidth - arrow_len),
                    (int) (2 * nLineWidth + 2 * arrow_len),
                    (int) (2 * nLineWidth + 2 * arrow_len));
        }
    }

    /**
     * Nothing is drawn while all points lie inside either component.
     */
    public void paintLine(Graphics g) {
        Point pntTo = new Point(0, 0);
        int idxf = getNNCPoint(from);
        if(idxf == -1) return;
        int idxt = getNNCPoint(to);
        if(idxt == -1) return;

        g.setColor(clrLine);
        Point pntArrow = computeArrowAnchor();
        Point pntBegin = computeBeginAnchor();

        // For a direct link, idxf is 1 and idxt is 0, so the else branch draws one segment from
        // the begin anchor to the arrow anchor.
        if(idxf <= idxt) {
            Point pntFrom = (Point) pntsBound.get(idxf);
            drawSolidSegment(g, pntBegin, pntFrom);

            pntTo = (Point) pntsBound.get(idxt);
            drawSolidSegment(g, pntTo, pntArrow);
            // Draws the inner segments idxf to idxf+1 up to idxt-1 to idxt; the break stops the
            // loop once the segment ending at idxt is drawn.
            if(idxt > idxf) {
                for(int i = idxf; i <= idxt; i++) {
                    Point pntFrom1 = (Point) pntsBound.get(i);
                    pntTo = (Point) pntsBound.get(i + 1);
                    drawSolidSegment(g, pntFrom1, pntTo);
                    if(i == idxt - 1)
                        break;
                }
            }
        }
        else {
            drawSolidSegment(g, pntBegin, pntArrow);
        }
    }

    /**
     * Order matters: the arrow is drawn over the line, then the selection marks and flag on top.
     */
    @Override
    public void paint(Graphics g) {
        paintLine(g);
        paintArrow(g);
        paintFocus(g);
        paintFlag(g);
    }

    protected void drawSolidSegment(Graphics g, Point pntFrom, Point pntTo) {
        /* Enable anti-aliased rendering */
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Point p = getLocation();
        // Thickness comes from parallel lines shifted diagonally by i; width 3 gives offsets -1, 0
        // and 1, and width 4 gives -2 to 2, five lines.
        for(int i = -nLineWidth / 2; i <= nLineWidth / 2; i++) {
            g2d.drawLine(pntFrom.x - p.x + i, pntFrom.y - p.y + i, pntTo.x - p.x + i, pntTo.y - p.y + i);
            // The shadow copy is 3 px down and right in light gray, and the previous color is put
            // back for the next line.
            if(bShadow) {
                Color clrOld = g.getColor();
                g2d.setColor(Color.lightGray);
                g2d.drawLine(pntFrom.x - p.x + i + 3, pntFrom.y - p.y + i + 3, pntTo.x - p.x + i + 3, pntTo.y - p.y + i + 3);
                g2d.setColor(clrOld);
            }
        }
    }

    /**
     * Draws a quarter ellipse from p1 to p2 in local coordinates; a and b are the horizontal and
     * vertical distances between them.
     */
    protected void drawArc(Graphics g, Point p1, Point p2) {
        Point p = getLocation();
        Point p11 = new Point(p1.x - p.x, p1.y - p.y);
        Point p22 = new Point(p2.x - p.x, p2.y - p.y);
        int direction = getLinkDirection();
        int look = quadrant(p1, p2);

        int a = Math.abs(p11.x - p22.x);
        int b = Math.abs(p11.y - p22.y);
        Rectangle r = new Rectangle(p11.x, p11.y, 0, 0);
        r.add(p22);
        Rectangle rt = new Rectangle(r.x, r.y, r.width, r.height);
        // The box of the two points is doubled to 2a by 2b, then shifted by the table's
        // multipliers so the chosen quarter passes through both points; quadrant 0 with direction
        // 1 starts at 90 degrees with no shift.
        r.setSize(2 * a, 2 * b);
        int startAngle, arcAngle;
        if(direction == 1) {
            startAngle = lookupArcV[look][0];
            arcAngle = lookupArcV[look][1];
            r.translate(a * lookupArcV[look][2], b * lookupArcV[look][3]);
        }
        else {
            startAngle = lookupArcH[look][0];
            arcAngle = lookupArcH[look][1];
            r.translate(a * lookupArcH[look][2], b * lookupArcH[look][3]);
        }

        g.setColor(clrLine);
        g.drawArc(r.x, r.y, r.width, r.height, startAngle, arcAngle);

        /**
         * 下面求圆形真正的挂接点（与组件的边相交点）
         **/

        double x0 = r.getCenterX();
        double y0 = r.getCenterY();
        double h = from.getSize().height;
        double w = from.getSize().width;

        double[][] pnts = {
            { h / 2, Math.sqrt((a * a * b * b - b * b * (h / 2) * (h / 2)) / (a * a)) },
            { h / 2, -Math.sqrt((a * a * b * b - b * b * (h / 2) * (h / 2)) / (a * a)) },
            { -h / 2, Math.sqrt((a * a * b * b - b * b * (h / 2) * (h / 2)) / (a * a)) },
            { -h / 2, -Math.sqrt((a * a * b * b - b * b * (h / 2) * (h / 2)) / (a * a)) },
            { Math.sqrt((a * a * b * b - a * a * (w / 2) * (w / 2)) / (b * b)), w / 2 },
            { Math.sqrt((a * a * b * b - a * a * (w / 2) * (w / 2)) / (b * b)), -w / 2 },
            { -Math.sqrt((a * a * b * b - a * a * (w / 2) * (w / 2)) / (b * b)), -w / 2 },
            { -Math.sqrt((a * a * b * b - a * a * (w / 2) * (w / 2)) / (b * b)), w / 2 }
        };

        for(int i = 0; i < 8; i++) {
            rt.grow(4, 4);
            rt.translate(-2, -2);
            if(rt.contains(pnts[i][0] + x0, pnts[i][1] + y0)) {
                double xx, yy;
                xx = pnts[i][0] + x0;
                yy = pnts[i][1] + y0;
            }
        }

    }

    /**
     * Draws one arc for each pair of neighboring points, stopping after the pair that ends at the
     * last point.
     */
    private void paintArc(Graphics g) {
        for(int i = 0; i < pntsBound.size(); i++) {
            Point pntFrom = (Point) pntsBound.get(i);
            Point pntTo = (Point) pntsBound.get(i + 1);
            g.setColor(clrLine);
            drawArc(g, pntFrom, pntTo);
            if(i == pntsBound.size() - 2)
                break;
        }
    }

    /**
     * 0: b is right of a and not below; 1: right and below; 2: not right and not below; 3: not
     * right and below (screen y grows downward).
     */
    private int quadrant(Point a, Point b) {
        return (b.x > a.x ? 0 : 2) + (b.y > a.y ? 1 : 0);
    }

    @Override
    public boolean contains(Point p) {
        return contains(p.x, p.y);
    }

    /**
     * Tests whether the point lies on one of the link's segments and, if so,
     * remembers that segment's index.
     *
     * @param x
     * @param y
     * @return true if a segment contains the point
     */
    @Override
    public boolean contains(int x, int y) {
        // The first segment hit wins and its start index goes to nPointIndex, which addPoint uses;
        // fewer than two points always give false.
        int i = 0;
        for(i = 0; i < pntsBound.size(); i++) {
            if(i == pntsBound.size() - 1)
                return false;
            if(containsSegement(x, y, (Point) pntsBound.get(i), (Point) pntsBound.get(i + 1)) == true) {
                nPointIndex = i;
                return true;
            }
        }
        return false;
    }

    /**
     * On a hit it also stores in pntCurAdd the click snapped onto the segment.
     */
    public boolean containsSegement(int x, int y, Point segBeg, Point segEnd) {
        // A segment less than 6 px wide counts as vertical: the click must be within 7 px of
        // segBeg.x and between the ends, the lower end excluded, and is snapped to segBeg.x.
        if(Math.abs(segBeg.x - segEnd.x) < 6) {
            if(y <= Math.max(segBeg.y, segEnd.y) && y > Math.min(segBeg.y, segEnd.y) && x <= segBeg.x + 7 &&
                    x >= (segBeg.x - 7)) {
                pntCurAdd = new Point(0, 0);
                pntCurAdd.x = segBeg.x;
                pntCurAdd.y = y;
                return true;
            }
            else
                return false;
        }
        else if(Math.abs(segBeg.y - segEnd.y) < 6) {
            // A segment less than 6 px tall counts as horizontal, with the same 7 px band around
            // segBeg.y.
            if(x <= Math.max(segBeg.x, segEnd.x) && x > Math.min(segBeg.x, segEnd.x) && y <= segBeg.y + 7 &&
                    y >= (segBeg.y - 7)) {
                pntCurAdd = new Point(0, 0);
                pntCurAdd.y = segBeg.y;
                pntCurAdd.x = x;
                return true;
            }
            else
                return false;
        }
        else {
            double x1 = segBeg.x;
            double x2 = segEnd.x;
            double y1 = segBeg.y;
            double y2 = segEnd.y;
            double k = (y2 - y1) / (x2 - x1);
            double b = y2 - k * x2;
            double x0 = x;
            double y0 = y;
            // For a sloped segment, tb is the intercept of a parallel line through the click, so
            // the tolerance is a vertical distance of 7 px. Segment (0,0)-(100,50) has k 0.5 and b
            // 0; click (40,25) gives tb 5, a hit snapped to (40,20).
            double tb = y0 - k * x0;
            if(tb >= b - 7 && tb <= b + 7 && x0 <= Math.max(x1, x2) && x0 >= Math.min(x1, x2) &&
                    y0 <= Math.max(y1, y2) && y0 >= Math.min(y1, y2)) {
                pntCurAdd = new Point(0, 0);
                pntCurAdd.x = x;
                pntCurAdd.y = (int) (k * x + b);
                return true;
            }
            else
                return false;
        }
    }

    protected void paintArrow(Graphics g) {
        // The arrow length follows the current diagram's zoom, 15 px at ratio 1.
        double ratio = Globals.getCurDiagram().getScaleRatio();
        arrow_len = 15 * ratio;
        /* Enable anti-aliased rendering */
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Polygon arrow = computeArrow();
        if(arrow == null) return;
        // The polygon is shifted for the shadow and shifted back before the real arrow is outlined
        // and filled.
        arrow.translate(3, 3);
        if(bShadow) {
            g.setColor(Color.lightGray);
            g.fillPolygon(arrow);
        }
        arrow.translate(-3, -3);
        g.setColor(arrow_color);
        g.drawPolygon(arrow);
        g.setColor(arrow_color);
        g.fillPolygon(arrow);

    }

    /**
     * When selected, marks each point and both border anchors with a 4x4 square centered on it; an
     * anchor that cannot be found is not marked.
     */
    protected void paintFocus(Graphics g) {
        Point p = getLocation();
        g.setColor(FOCUS_COLOR);
        if(selected == true) {
            for(int i = 0; i < pntsBound.size(); i++) {
                Point pt = (Point) pntsBound.get(i);
                g.drawRect(pt.x - 2 - p.x, pt.y - 2 - p.y, 4, 4);
            }
            Point pSourceAnchor = computeBeginAnchor();
            if (pSourceAnchor != null) {
                g.drawRect(pSourceAnchor.x - 2 - p.x, pSourceAnchor.y - 2 - p.y, 4, 4);
            }


            Point pTargetAnchor = computeEndAnchor();
            if (pTargetAnchor != null) {
                g.drawRect(pTargetAnchor.x - 2 - p.x, pTargetAnchor.y - 2 - p.y, 4, 4);
            }
        }
    }

    /**
     * Inserts the point found by the last contains hit after the start of the hit segment, so a
     * hit on segment 1 puts it at index 2; a point with the same coordinates is not added twice.
     */
    public void addPoint() {
        boolean bPntExisted = false;
        for(int i = 0; i < pntsBound.size(); i++) {
            Point pnt = (Point) pntsBound.get(i);
            if(pnt.x == pntCurAdd.x && pnt.y == pntCurAdd.y) {
                bPntExisted = true;
                break;
            }
        }
        if(bPntExisted == false)
            pntsBound.add(nPointIndex + 1, pntCurAdd);
    }

    /**
     * Removes the point at idx with no range check, so passing the first or last index moves that
     * end off the component center.
     */
    public void deletePoint(int idx) {
        pntsBound.remove(idx);
    }

    /**
     * The 8x8 oval has its top-left corner at the begin anchor.
     */
    private void paintBeginFlag(Graphics g) {
        Point pp = computeBeginAnchor();
        Point p = getLocation();
        g.drawOval(pp.x - p.x, pp.y - p.y, 8, 8);
    }

    /**
     * The same tip point computeArrowAnchor finds, used for the target's selection mark.
     */
    private Point computeEndAnchor() {
        int idx = getNNCPoint(to);
        if(idx == -1) return null;
        Point begPoint = (Point) pntsBound.get(idx);
        Point endPoint = (Point) pntsBound.get(idx + 1);

        Rectangle rb = to.getBounds();

        rb.x = rb.x - 4;
        rb.y = rb.y - 4;
        rb.width = rb.width + 8;
        rb.height = rb.height + 8;

        return computeAnchorPoint(begPoint, endPoint, rb);
    }

    /**
     * The tip of the arrow on the target border grown by 4 px, where paintLine stops the line.
     */
    private Point computeArrowAnchor() {
        int idx = getNNCPoint(to);
        if(idx == -1) return null;
        // begPoint & endPoint compute the direction of the arrow and one arrivinf point
        Point begPoint = (Point) pntsBound.get(idx);
        Point endPoint = (Point) pntsBound.get(idx + 1);

        Rectangle rb = to.getBounds();

        rb.x = rb.x - 4;
        rb.y = rb.y - 4;
        rb.width = rb.width + 8;
        rb.height = rb.height + 8;

        Point anchorPoint = computeAnchorPoint(begPoint, endPoint, rb);

        return anchorPoint;
    }

}
