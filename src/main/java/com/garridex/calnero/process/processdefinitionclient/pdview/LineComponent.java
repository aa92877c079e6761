/*
 * Draws either a line with a filled arrowhead at its end point or a plain rectangle outline,
 * chosen by nShape. Line end points are kept in parent coordinates; setBounds sizes the component
 * around them with room for the arrowhead, and paint and computeArrow subtract the component's
 * location to draw in local coordinates.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JComponent;

public class LineComponent extends JComponent
{
    public static final int RECT = 1;
    public static final int LINE = 0;
    //起始点
    private Point pntFrom = null;
    //结束点
    private Point pntEnd = null;
    //线和箭头的颜色
    private Color clrLine = Color.lightGray;
    private Color clrArrow = Color.lightGray;
    //箭头三角形 角度
    private double arrow_angle = 20.0D;
    //箭头三角形 边长
    private double arrow_len = 15.0D;
    //属性：分支线和矩形
    private int nShape = LINE;

    public LineComponent(Point from, Point end)
    {
        this.pntFrom = new Point(from);
        this.pntEnd = new Point(end);
        setBounds();
    }

    /**
     * Rectangle form: the given rectangle becomes the bounds directly and no points are stored, so
     * only the outline branch of paint applies.
     */
    public LineComponent(Rectangle rect, int type)
    {
        this.nShape = type;
        super.setBounds(rect);
    }

    /**
     * Only the line shape is resized. Example: from (100,100) to (200,150) gives (100,100,100,50);
     * shifting by -15 and growing by 30 each side yields x 55, y 55, width 160, height 110, at
     * least 15 pixels past each end point.
     */
    private void setBounds()
    {
        Rectangle rect = new Rectangle(this.pntFrom);
        if (this.nShape == LINE)
        {
            rect.add(this.pntEnd);

            rect.translate(-(int) this.arrow_len, -(int) this.arrow_len);

            rect.grow(2 * (int) this.arrow_len, 2 * (int) this.arrow_len);

            super.setBounds(rect);
        }
    }

    public void setFromPoint(Point pnt)
    {
        this.pntFrom = new Point(pnt);
        setBounds();
        repaint();
    }

    public void setEndPoint(Point pnt)
    {
        this.pntEnd = new Point(pnt);
        setBounds();
        repaint();
    }

    public void paint(Graphics g)
    {
        Point p = getLocation();

        g.setColor(this.clrLine);
        if (this.nShape == LINE)
        {
            ((Graphics2D) g).setRenderingHint(
                    RenderingHints.KEY_ANTIALIASING, 
                    RenderingHints.VALUE_ANTIALIAS_ON);
            g.drawLine(this.pntFrom.x - p.x, this.pntFrom.y - p.y, this.pntEnd.x - p.x, this.pntEnd.y - p.y);

            g.setColor(this.clrArrow);
            g.fillPolygon(computeArrow());
        }
        else
        {
            g.drawRect(1, 1, getSize().width - 2, getSize().height - 2);
        }
    }

    /**
     * Builds the arrowhead triangle: tip at the end point, base centred arrow_len back along the
     * line, sides arrow_angle degrees either side of it.
     */
    private Polygon computeArrow()
    {
        double ey = 0.0D;
        double ex = 0.0D;
        double by = 0.0D;
        double bx = 0.0D;

        Point begPoint = this.pntFrom;
        Point endPoint = this.pntEnd;
        Point anchorPoint = endPoint;

        ex = anchorPoint.x;
        ey = anchorPoint.y;
        bx = begPoint.x;
        by = begPoint.y;

        double anglek = 0.0D;
        if (endPoint.x == begPoint.x)
            anglek = 1.5707963267948966D;
        else {
            anglek = Math.atan((ey - by) / (ex - bx));
        }
        // Folds the angle into (0, pi]; it carries only the slope, not the direction, which comes
        // from (xt, yt) below.
        if (anglek <= 0.0D) {
            anglek = 3.141592653589793D + anglek;
        }
        double angle1 = anglek + this.arrow_angle / 180.0D * 3.141592653589793D;
        double angle2 = anglek - this.arrow_angle / 180.0D * 3.141592653589793D;

        double len = Math.sqrt((by - ey) * (by - ey) + (bx - ex) * (bx - ex));

        // (xt, yt) is the point arrow_len short of the end along the line. Example: from (0,0) to
        // (0,100) gives len 100, dy 85, dx 0, so (xt, yt) is (0,85).
        double dy = (len - this.arrow_len) / len * Math.abs(by - ey);
        double dx = (len - this.arrow_len) / len * Math.abs(bx - ex);

        double yt = by >= ey ? by - dy : by + dy;
        double xt = bx >= ex ? bx - dx : bx + dx;

        // Both sides of the head pass through the tip with slopes k1 and k2; k3 is the
        // perpendicular through (xt, yt), and their intersections are the base corners. In the
        // vertical example the sides at 110 and 70 degrees meet y = 85 near x = 5.46 and -5.46,
        // truncated to 5 and -5.
        double k1 = Math.tan(angle1);
        double k2 = Math.tan(angle2);
        double k3 = -1.0D / Math.tan(anglek);
        double b1 = ey - ex * k1;
        double b2 = ey - ex * k2;
        double b3 = yt - xt * k3;
        double x1 = (b1 - b3) / (k3 - k1);
        double x2 = (b2 - b3) / (k3 - k2);
        double y1 = k1 * x1 + b1;
        double y2 = k2 * x2 + b2;

        Point p = getLocation();
        int[] xPoints = {anchorPoint.x - p.x, (int) x1 - p.x, (int) x2 - p.x};
        int[] yPoints = {anchorPoint.y - p.y, (int) y1 - p.y, (int) y2 - p.y};
        return new Polygon(xPoints, yPoints, 3);
    }

}
