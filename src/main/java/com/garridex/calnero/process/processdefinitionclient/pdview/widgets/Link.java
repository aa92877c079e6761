/*
 * Draws a connector between two AWT components as a polyline kept in pntsBound, with an arrowhead
 * at the target end. setShape rebuilds the points according to nLinkType, and paint then draws
 * segments clipped at the enlarged component borders, the arrowhead, selection handles and a flag.
 * Hit testing through contains records the hit segment index in nPointIndex and a point projected
 * onto that segment in pntCurAdd; addPoint inserts that point, so a successful contains must come
 * before addPoint. Points are kept in the parent's coordinates and shifted by getLocation()
 * whenever they are drawn.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview.widgets;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;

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
     * Rows are indexed by quadrant(p1, p2), 0 to 3, and are used by drawArc when
     * getLinkDirection() is 1; lookupArcH is used otherwise. The columns hold the drawArc start
     * angle and extent in degrees, then the multipliers of the horizontal and vertical spans a and
     * b used to translate the doubled arc rectangle.
     */
    static final int[][] lookupArcV = {{90, 90, 0, 0}, {180, 90, 0, -1},
        {0, 90, -1, 0}, {270, 90, -1, -1}};

    static final int[][] lookupArcH = {{270, 90, -1, -1}, {0, 90, -1, 0},
        {180, 90, 0, -1}, {90, 90, 0, 0}};

    Link(Component from, Component to) {
        super(from, to);

    }

    Link() {
        super();

    }

    /**
     * Builds a two-point polyline between the component centers. The stored points are copies, so
     * later edits to the list leave begin and end unchanged.
     */
    protected void computeDirect() {
        this.begin = getCenterOf(from);
        this.end = getCenterOf(to);
        Point[] pnts = new Point[2];
        pnts[0] = new Point(begin);
        pnts[1] = new Point(end);
        setPntsBound(pnts);
    }

    /**
     * Keeps any user-edited intermediate points and moves only the first and last points, in
     * place, onto the current centers of the source and target. A null end is left where it was.
     * The list must not be empty, because get(0) and get(size - 1) are read unconditionally.
     */
    private void computeOD() {
        Point pnt0 = (Point) this.pntsBound.get(0);
        Point pntE = (Point) this.pntsBound.get(this.pntsBound.size() - 1);
        if (this.from != null) {
            pnt0.x = getCenterOf(this.from).x;
            pnt0.y = getCenterOf(this.from).y;
        }
        if (this.to != null) {
            pntE.x = getCenterOf(this.to).x;
            pntE.y = getCenterOf(this.to).y;
        }
    }

    /**
     * Builds a four-point orthogonal path with two elbows placed at nLinkRatio along the main
     * axis. For example, with direction 0, begin (0,0), end (100,50) and ratio 0.5, len is 100, so
     * the elbows are (50,0) and (50,50). Both elbows share one coordinate, apart from int
     * truncation.
     */
    protected void computeSquare() {
        this.begin = getCenterOf(this.from);
        this.end = getCenterOf(this.to);
        Point[] pnts = {new Point(this.begin), new Point(0, 0),
            new Point(0, 0), new Point(this.end)};
        int direction = getLinkDirection();
        if (direction == 0) {
            int len = this.end.x - this.begin.x;
            pnts[1].x = (int) (this.begin.x + len * nLinkRatio);
            pnts[1].y = this.begin.y;
            pnts[2].x = (int) (this.end.x - len * (1 - nLinkRatio));
            pnts[2].y = this.end.y;
        } else {
            int len = this.end.y - this.begin.y;
            pnts[1].y = (int) (this.begin.y + len * nLinkRatio);
            pnts[1].x = this.begin.x;
            pnts[2].y = (int) (this.end.y - len * (1 - nLinkRatio));
            pnts[2].x = this.end.x;
        }
        setPntsBound(pnts);
    }

    /**
     * Builds the arrowhead triangle. The apex is where the last segment entering the target meets
     * the target bounds grown by 4 px. The base centre (xt, yt) lies arrow_len back from the apex
     * toward begPoint. The base corners are where two lines through the apex, turned by plus and
     * minus arrow_angle, cross the perpendicular through that base centre. For example, with
     * begPoint (0,0), apex (20,0) and arrow_len 8, len is 20, dx is 12 and the base centre is
     * (12,0).
     */
    private Polygon computeArrow() {
        int idx = getNNCPoint(to);
        if (idx == -1) {
            return null;
        }
        Point begPoint = (Point) this.pntsBound.get(idx);
        Point endPoint = (Point) this.pntsBound.get(idx + 1);
        Rectangle rb = to.getBounds();
        rb.x = rb.x - 4;
        rb.y = rb.y - 4;
        rb.width = rb.width + 8;
        rb.height = rb.height + 8;
        Point apnt = computeAnchorPoint(begPoint, endPoint, rb);
        double ex = apnt.x;
        double ey = apnt.y;
        double bx = begPoint.x;
        double by = begPoint.y;
        double anglek;
        if (ex == bx) {
            anglek = Math.PI / 2.0;
            double xc, yc;
            if (ey >= by) {
                yc = by + this.arrow_len * 4.0 / 5.0;
            } else {
                yc = by - this.arrow_len * 4.0 / 5.0;
            }
            xc = ex;
        } else {
            anglek = Math.atan((ey - by) / (ex - bx));
        }
        // Lines that differ by PI have the same tangents, so the angle is folded into (0, PI]. The
        // sign tests below, not the angle, decide which side of the apex the base falls on.
        if (anglek <= 0.0) {
            anglek = Math.PI + anglek;
        }
        double angle1 = anglek + this.arrow_angle / 180.0 * Math.PI;
        double angle2 = anglek - this.arrow_angle / 180.0 * Math.PI;
        double len = Math.sqrt((by - ey) * (by - ey) + (bx - ex) * (bx - ex));
        double dy = (len - this.arrow_len) / len * Math.abs(by - ey);
        double dx = (len - this.arrow_len) / len * Math.abs(bx - ex);
        double yt, xt;
        if (by >= ey) {
            yt = by - dy;
        } else {
            yt = by + dy;
        }
        if (bx >= ex) {
            xt = bx - dx;
        } else {
            xt = bx + dx;
        }
        double k1, k2, k3;
        k1 = Math.tan(angle1);
        k2 = Math.tan(angle2);
        k3 = -1.0 / Math.tan(anglek);
        double b1, b2, b3;
        b1 = ey - ex * k1;
        b2 = ey - ex * k2;
        b3 = yt - xt * k3;
        double x1, x2, y1, y2;
        x1 = (b1 - b3) / (k3 - k1);
        x2 = (b2 - b3) / (k3 - k2);
        y1 = k1 * x1 + b1;
        y2 = k2 * x2 + b2;
        Point p = getLocation();
        // Polygon coordinates are made relative to this component's location so they can be drawn
        // with its own Graphics.
        int xPoints[] = {apnt.x - p.x, (int) x1 - p.x, (int) x2 - p.x};
        int yPoints[] = {apnt.y - p.y, (int) y1 - p.y, (int) y2 - p.y};
        int nPoints = 3;
        return new Polygon(xPoints, yPoints, nPoints);
    }

    /**
     * Clips the first segment leaving the source on the source bounds grown by 4 px. idx is the
     * first point outside the source and idx - 1 the point inside it, so the anchor lies on the
     * source border. getNNCPoint never returns 0 for from, so idx - 1 stays in range.
     */
    private Point computeBeginAnchor() {
        int idx = getNNCPoint(from);

        if (idx == -1) {
            return null;
        }
        Point begPoint = (Point) this.pntsBound.get(idx);
        Point endPoint = (Point) this.pntsBound.get(idx - 1);
        Rectangle rect = from.getBounds();
        rect.x = rect.x - 4;
        rect.y = rect.y - 4;
        rect.width = rect.width + 8;
        rect.height = rect.height + 8;
        return computeAnchorPoint(begPoint, endPoint, rect);
    }

    /**
     * For the source, scans forward from index 1 for the first point outside its bounds. For any
     * other component, scans backward from the second-to-last point. The endpoints themselves are
     * skipped because setShape places them on the component centers. The method returns -1 when
     * every scanned point lies inside.
     */
    public int getNNCPoint(Component com) {
        int i = 0;
        Rectangle r = com.getBounds();
        if (com == this.from) {
            for (i = 1; i < this.pntsBound.size(); ++i) {
                if (!r.contains((Point) this.pntsBound.get(i))) {
                    return i;
                }
            }
        } else {
            for (i = this.pntsBound.size() - 2; i >= 0; --i) {
                if (!r.contains((Point) this.pntsBound.get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns where the line through begpp and endpp crosses the border of rect. It expects endpp
     * at the centre of rect. For example, if a vertical line arrives from above at a centre y of
     * 100 and the height is 48, the anchor y is 76. rect is enlarged in place, so callers pass a
     * fresh copy from getBounds().
     */
    private Point computeAnchorPoint(Point begpp, Point endpp, Rectangle rect) {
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
        if (x1 == x2) {
            anchorPoint.x = endpp.x;
            if (y1 > y2) {
                anchorPoint.y = endpp.y + size.height / 2;
            } else {
                anchorPoint.y = endpp.y - size.height / 2;
            }
            return anchorPoint;
        } else if (y1 == y2) {
            anchorPoint.y = endpp.y;
            if (x1 > x2) {
                anchorPoint.x = endpp.x + size.width / 2;
            } else {
                anchorPoint.x = endpp.x - size.width / 2;
            }
            return anchorPoint;
        } else {
            // Neither coordinate difference is zero in this branch, so the slope kl is finite and
            // non-zero, and dividing by it below is defined.
            double kl = (y1 - y2) / (x1 - x2);
            double bl = y1 - x1 * kl;

            // Crossings of the line with the left, right, top and bottom edges of rect, in that
            // order.
            Point[] pX = {new Point(p.x, (int) (p.x * kl + bl)),
                new Point((p.x + size.width),
                (int) ((p.x + size.width) * kl + bl)),
                new Point((int) ((p.y - bl) / kl), p.y),
                new Point((int) ((p.y + size.height - bl) / kl),
                p.y + size.height)};

            // The one-pixel growth absorbs int truncation of the crossings computed above. The
            // crossing must also lie inside the segment's bounding box, which rejects the crossing
            // on the far side of the rectangle. If no candidate qualifies, endpp itself is
            // returned.
            Rectangle r = rect;
            r.x = r.x - 1;
            r.y = r.y - 1;
            r.width = r.width + 2;
            r.height = r.height + 2;
            Rectangle rX = new Rectangle(startP);
            rX.add(endP);
            boolean bool = false;
            int i;
            for (i = 0; i < 4; ++i) {
                if (r.contains(pX[i])) {
                    if (rX.contains(pX[i])) {
                        anchorPoint.x = pX[i].x;
                        anchorPoint.y = pX[i].y;
                        bool = true;
                        break;
                    }
                }
            }
            if (bool) {
                return anchorPoint;
            }
        }
        return endpp;
    }

    /**
     * Type 1 rebuilds a straight link, type 2 an orthogonal one and type 3 refreshes only the
     * ends. Any other value leaves the points as they are. The bounds passed afterwards are
     * -(nLineWidth + arrow_len) with twice that as size; for example, width 2 and arrow 8 give
     * (-10, -10, 20, 20).
     */
    public void setShape() {
        switch (nLinkType) {
            case 1:
                this.pntsBound.clear();
                computeDirect();
                break;
            case 2:
                this.pntsBound.clear();
                computeSquare();
                break;
            case 3:
                computeOD();
                break;
        }
        if (this.pntsBound.size() > 0) {
            setRecBounds((int) (-nLineWidth - arrow_len),
                    (int) (-nLineWidth - arrow_len),
                    (int) (2 * nLineWidth + 2 * arrow_len),
                    (int) (2 * nLineWidth + 2 * arrow_len));
        }
    }

    /**
     * Draws from the source anchor to the first point outside the source, then the interior
     * segments, then from the last point outside the target to the arrow anchor. For a direct
     * two-point link idxf is 1 and idxt is 0, so the else branch draws one segment between the two
     * anchors. The method draws nothing if either scan finds no outside point.
     */
    public void paintLine(Graphics g) {
        Point pntFrom;
        Point pntTo = new Point(0, 0);
        int idxf = getNNCPoint(this.from);
        if (idxf == -1) {
            return;
        }
        int idxt = getNNCPoint(this.to);
        if (idxt == -1) {
            return;
        }
        g.setColor(clrLine);
        Point pntArrow = computeArrowAnchor();
        Point pntBegin = computeBeginAnchor();
        if (idxf <= idxt) {
            pntFrom = (Point) this.pntsBound.get(idxf);
            drawSolidSegment(g, pntBegin, pntFrom);
            pntTo = (Point) this.pntsBound.get(idxt);
            drawSolidSegment(g, pntTo, pntArrow);
            if (idxt > idxf) {
                // Draws segments idxf through idxt - 1. The break stops at idxt - 1 so get(i + 1)
                // never passes idxt.
                for (int i = idxf; i <= idxt; i++) {
                    pntFrom = (Point) this.pntsBound.get(i);
                    pntTo = (Point) this.pntsBound.get(i + 1);
                    drawSolidSegment(g, pntFrom, pntTo);
                    if (i == idxt - 1) {
                        break;
                    }
                }
            }
        } else {
            drawSolidSegment(g, pntBegin, pntArrow);
        }
    }

    /**
     * The line is drawn first so that the filled arrowhead covers its end, and the focus handles
     * are drawn over both.
     */
    public void paint(Graphics g) {
        paintLine(g);
        paintArrow(g);
        paintFocus(g);
        paintFlag(g);
    }

    /**
     * Line width is produced by drawing parallel lines shifted diagonally by -nLineWidth/2 to
     * nLineWidth/2. Widths 2 and 3 both give offsets -1, 0 and 1 because of integer division. Each
     * line can get a light gray copy 3 px down and right, and the colour is restored afterwards.
     */
    protected void drawSolidSegment(Graphics g, Point pntFrom, Point pntTo) {

        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        Point p = getLocation();

        for (int i = -nLineWidth / 2; i <= nLineWidth / 2; i++) {
            g2d.drawLine(pntFrom.x - p.x + i, pntFrom.y - p.y + i, pntTo.x - p.x + i, pntTo.y - p.y + i);
            if (bShadow) {
                Color clrOld = g.getColor();
                g2d.setColor(Color.lightGray);
                g2d.drawLine(pntFrom.x - p.x + i + 3, pntFrom.y - p.y + i + 3, pntTo.x - p.x + i + 3, pntTo.y - p.y + i + 3);
                g2d.setColor(clrOld);
            }
        }
    }

    /**
     * Draws a quarter ellipse between p1 and p2 inside a rectangle twice their span, placed using
     * the lookup tables. For example, with local p1 (0,0), p2 (30,20) and direction 1, look is 1.
     * The rectangle becomes (0,-20,60,40), and the arc runs from 180 to 270 degrees, which is from
     * (0,0) to (30,20).
     */
    protected void drawArc(Graphics g, Point p1, Point p2) {
        Point p = getLocation();
        Point p11 = new Point(p1.x - p.x, p1.y - p.y);
        Point p22 = new Point(p2.x - p.x, p2.y - p.y);

        int direction = getLinkDirection();
        int look = quadrant(p1, p2);
        int a = Math.abs(p11.x - p22.x), b = Math.abs(p11.y - p22.y);
        Rectangle r = new Rectangle(p11.x, p11.y, 0, 0);
        r.add(p22);
        Rectangle rt = new Rectangle(r.x, r.y, r.width, r.height);
        r.setSize(2 * a, 2 * b);

        int startAngle, arcAngle;
        if (direction == 1) {
            startAngle = Link.lookupArcV[look][0];
            arcAngle = Link.lookupArcV[look][1];
            r.translate(a * Link.lookupArcV[look][2], b * Link.lookupArcV[look][3]);
        } else {
            startAngle = Link.lookupArcH[look][0];
            arcAngle = Link.lookupArcH[look][1];
            r.translate(a * Link.lookupArcH[look][2], b * Link.lookupArcH[look][3]);
        }
        g.setColor(clrLine);
        g.drawArc(r.x, r.y, r.width, r.height, startAngle, arcAngle);

        double x0 = r.getCenterX(), y0 = r.getCenterY();

        double h = from.getSize().height;
        double w = from.getSize().width;

        double[][] pnts = {{h / 2, Math.sqrt((a * a * b * b - b * b * (h / 2) * (h / 2)) / (a * a))},
            {h / 2, -Math.sqrt((a * a * b * b - b * b * (h / 2) * (h / 2)) / (a * a))},
            {-h / 2, Math.sqrt((a * a * b * b - b * b * (h / 2) * (h / 2)) / (a * a))},
            {-h / 2, -Math.sqrt((a * a * b * b - b * b * (h / 2) * (h / 2)) / (a * a))},
            {Math.sqrt((a * a * b * b - a * a * (w / 2) * (w / 2)) / (b * b)), w / 2},
            {Math.sqrt((a * a * b * b - a * a * (w / 2) * (w / 2)) / (b * b)), -w / 2},
            {-Math.sqrt((a * a * b * b - a * a * (w / 2) * (w / 2)) / (b * b)), -w / 2},
            {-Math.sqrt((a * a * b * b - a * a * (w / 2) * (w / 2)) / (b * b)), w / 2}};
        for (int i = 0; i < 8; i++) {
            rt.grow(4, 4);
            rt.translate(-2, -2);
            if (rt.contains(pnts[i][0] + x0, pnts[i][1] + y0)) {
                double xx = pnts[i][0] + x0, yy = pnts[i][1] + y0;
            }
        }
    }

    /**
     * Draws one arc per consecutive pair of points. The break at size - 2 keeps get(i + 1) in
     * range when there are at least two points.
     */
    private void paintArc(Graphics g) {
        Point pntFrom;
        Point pntTo;

        for (int i = 0; i < pntsBound.size(); i++) {
            pntFrom = (Point) this.pntsBound.get(i);
            pntTo = (Point) this.pntsBound.get(i + 1);
            g.setColor(clrLine);
            drawArc(g, pntFrom, pntTo);
            if (i == pntsBound.size() - 2) {
                break;
            }
        }
    }

    /**
     * Returns 0 to 3: 2 is added when b is not to the right of a, and 1 when b is below a. For
     * example, a (0,0) and b (-5,5) give 3.
     */
    private int quadrant(Point a, Point b) {
        return ((b.x > a.x) ? 0 : 2) + ((b.y > a.y) ? 1 : 0);
    }

    public boolean contains(Point p) {
        return contains(p.x, p.y);
    }

    /**
     * Tests each consecutive pair of points as a segment, stopping at the first hit. The hit
     * records its start index in nPointIndex for addPoint. An empty or single-point list returns
     * false.
     */
    public boolean contains(int x, int y) {
        int i = 0;
        for (i = 0; i < pntsBound.size(); ++i) {
            if (i == pntsBound.size() - 1) {
                return false;
            }
            if (containsSegement(x, y, (Point) pntsBound.get(i),
                    (Point) pntsBound.get(i + 1))) {
                nPointIndex = i;
                return true;
            }
        }
        return false;
    }

    /**
     * Near-vertical segments (x difference under 6) use a 7-px band around segBeg.x, and
     * near-horizontal segments use the same test on y. Either one snaps the hit onto the segment's
     * line. Other segments compare the intercept through (x, y) with the line's intercept, within
     * 7, and also require the bounding box. For example, for segment (0,0)-(100,50) and click
     * (40,24), tb is 4, so pntCurAdd becomes (40,20). Each hit creates a new Point so inserted
     * points are never shared.
     */
    public boolean containsSegement(int x, int y, Point segBeg, Point segEnd) {
        if (Math.abs(segBeg.x - segEnd.x) < 6) {
            if (y <= Math.max(segBeg.y, segEnd.y)
                    && y > Math.min(segBeg.y, segEnd.y)
                    && x <= segBeg.x + 7
                    && x >= segBeg.x - 7) {
                pntCurAdd = new Point(0, 0);
                pntCurAdd.x = segBeg.x;
                pntCurAdd.y = y;
                return true;
            } else {
                return false;
            }
        } else if (Math.abs(segBeg.y - segEnd.y) < 6) {
            if (x <= Math.max(segBeg.x, segEnd.x)
                    && x > Math.min(segBeg.x, segEnd.x)
                    && y <= segBeg.y + 7
                    && y >= segBeg.y - 7) {
                pntCurAdd = new Point(0, 0);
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
        double k, b;
        double x0, y0;
        // The x difference is at least 6 here, so the slope division is defined.
        k = (y2 - y1) / (x2 - x1);
        b = y2 - k * x2;
        x0 = x;
        y0 = y;
        double tb = y0 - k * x0;
        if (tb >= b - 7.0 && tb <= b + 7.0) {
            if (x0 <= Math.max(x1, x2) && x0 >= Math.min(x1, x2)
                    && y0 <= Math.max(y1, y2) && y0 >= Math.min(y1, y2)) {
                pntCurAdd = new Point(0, 0);
                pntCurAdd.x = x;
                pntCurAdd.y = (int) (k * x + b);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * arrow_len is scaled before computeArrow reads it; for example, a scale ratio of 1.5 gives
     * 12. The shadow is filled at an offset of (3,3), then the polygon is moved back before the
     * outline and fill are drawn.
     */
    protected void paintArrow(Graphics g) {
        double ratio = Globals.getCurDiagram().getScaleRatio();
        this.arrow_len = 8 * ratio;
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        Polygon arrow = computeArrow();
        if (arrow == null) {
            return;
        }
        arrow.translate(3, 3);

        if (bShadow) {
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
     * When selected, draws 4x4 handles centred on every stored point and on both border anchors,
     * in local coordinates. An anchor is skipped when no point lies outside its component.
     */
    protected void paintFocus(Graphics g) {
        Point p = getLocation();
        g.setColor(FOCUS_COLOR);

        if (this.selected) {
            for (int i = 0; i < this.pntsBound.size(); i++) {
                Point pt = (Point) this.pntsBound.get(i);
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
     * Inserts pntCurAdd just after the start of the segment found by the last contains hit, and
     * relies on that hit having set both fields. A point with the same coordinates already in the
     * list is not added again.
     */
    public void addPoint() {
        boolean bPntExisted = false;
        for (int i = 0; i < pntsBound.size(); i++) {
            Point pnt = (Point) this.pntsBound.get(i);
            if ((pnt.x == pntCurAdd.x) && (pnt.y == pntCurAdd.y)) {
                bPntExisted = true;
                break;
            }
        }
        if (!bPntExisted) {
            this.pntsBound.add(nPointIndex + 1, pntCurAdd);
        }
    }

    /**
     * If the first or last point is removed, its neighbour becomes the end that type 3 in setShape
     * moves onto a component centre.
     */
    public void deletePoint(int idx) {
        this.pntsBound.remove(idx);
    }

    /**
     * Draws an 8x8 oval whose top-left corner is the source anchor, in local coordinates.
     */
    private void paintBeginFlag(Graphics g) {
        Point pp = computeBeginAnchor();
        Point p = getLocation();
        g.drawOval(pp.x - p.x, pp.y - p.y, 8, 8);
    }

    /**
     * Clips the last segment before the target on the target bounds grown by 4 px, giving the
     * point where the focus handle is drawn.
     */
    private Point computeEndAnchor() {
        int idx = getNNCPoint(to);
        if (idx == -1) {
            return null;
        }
        Point begPoint = (Point) this.pntsBound.get(idx);
        Point endPoint = (Point) this.pntsBound.get(idx + 1);
        Rectangle rb = to.getBounds();
        rb.x = rb.x - 4;
        rb.y = rb.y - 4;
        rb.width = rb.width + 8;
        rb.height = rb.height + 8;
        return computeAnchorPoint(begPoint, endPoint, rb);
    }

    /**
     * Uses the same clipping as computeArrow's apex, so the line drawn by paintLine ends exactly
     * at the tip of the arrowhead.
     */
    private Point computeArrowAnchor() {
        int idx = getNNCPoint(to);
        if (idx == -1) {
            return null;
        }
        Point begPoint = (Point) this.pntsBound.get(idx);
        Point endPoint = (Point) this.pntsBound.get(idx + 1);
        Rectangle rb = to.getBounds();
        rb.x = rb.x - 4;
        rb.y = rb.y - 4;
        rb.width = rb.width + 8;
        rb.height = rb.height + 8;
        return computeAnchorPoint(begPoint, endPoint, rb);
    }
}
