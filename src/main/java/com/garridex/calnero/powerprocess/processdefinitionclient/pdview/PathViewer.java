/*
 * Animates travel along a polyline of points on a Swing panel, one timer tick at a time. play
 * picks a line color from a code, resets the position to the first point and starts a Timer that
 * calls back timeElapsed with this object as listener. Each tick moves the current position up to
 * step pixels toward the next point. Depending on exploreType, it then either stamps a filled dot
 * at the previous position or moves an ExplorerBaby component on the panel. The path, the current
 * segment index and the current coordinates are state shared between play and the ticks, and stop
 * discards the timer so the next play builds a new one.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JPanel;

public class PathViewer
        implements TimerListener
{
    /**
     * Points the animation visits in order; play needs at least one element, since it reads index
     * 0 straight away.
     */
    private Point[] pathView = null;

    private ExplorerBaby explorerBaby = null;
    /**
     * Timer period handed to the Timer constructor; step below is the most pixels the position
     * moves on one tick.
     */
    private int interval = 50;
    private int step = 4;

    /**
     * Diameter in pixels of each dot drawn in dot mode.
     */
    private int wLine = 6;
    private Timer timer = null;
    /**
     * Index of the start point of the segment being walked; the walk ends once it reaches the last
     * index.
     */
    private int idx = 0;
    /**
     * Current position kept as doubles so diagonal moves keep their fraction between ticks; it is
     * cast to int only for output.
     */
    private double curX;
    private double curY;
    private JPanel panelOn = null;
    /**
     * Selects the tick output: 0 draws dots on the panel, 1 moves the ExplorerBaby component
     * instead.
     */
    private int exploreType = 0;
    private Color clrLine = Color.blue;

    public void play(Point[] path,JPanel panel,int code)
    {
        // Codes not listed leave clrLine as it was, so the color carries over from the previous
        // play, blue at first.
        switch(code)
        {
            case 1001:
                clrLine = Color.darkGray;
                break;
            case 1003:
                clrLine = Color.blue;
                break;
            case 1004:
                clrLine = Color.green;
                break;
            case 1015:
                clrLine = Color.blue.darker();
                break;
            default:
                break;    

        }
        pathView = path;
        panelOn = panel;
        idx = 0;
        curX = pathView[0].x;
        curY = pathView[0].y;

        // The timer is created on the first play only and reused afterwards, until stop sets it
        // back to null.
        if (timer == null)
        {
            timer = new Timer(this.interval, this);
        }
        if (exploreType == 1)
        {
            if (explorerBaby == null)
            {
                explorerBaby = new ExplorerBaby();
            }
            panelOn.add(explorerBaby);
            panelOn.updateUI();
        }
        timer.start();
    }

    public void timeElapsed(Timer t)
    {
        double k = 0;
        double b = 0;
        double x1, y1, x2, y2;
        // Position before this tick's move; dot mode draws here, so each dot marks ground already
        // covered.
        double oldX = curX, oldY = curY;

        // Reaching the last index halts the timer; play resets idx, so a later play starts again
        // from the first point.
        if (idx == pathView.length-1)
        {
            timer.halt();
            if (exploreType == 1)
            {
                panelOn.remove(explorerBaby);
            }
            return;
        }

        x1 = pathView[idx].x;
        y1 = pathView[idx].y;
        x2 = pathView[idx + 1].x;
        y2 = pathView[idx + 1].y;
        // A zero-length segment is skipped with no move and no dot.
        if (x1 == x2 && y1 == y2)
        {
            idx++;
            return;
        }
        if (x1 == x2)
        {
            // Arrival is noticed one tick after the position lands on the end point: from (10,0)
            // to (10,10) with step 4, curY goes 0, 4, 8, then snaps to 10, and only the following
            // tick advances idx.
            if (Math.abs(curY - y2) < 1)
            {
                idx++;
                curX = x2;
                curY = y2;
            }
            if (y1 > y2)
            {
                if (Math.abs(curY - y2) > step)
                {
                    curY = curY - step;
                }
                else
                {
                    curY = y2;
                }
            }
            else
            {
                if (Math.abs(curY - y2) > step)
                {
                    curY = curY + step;
                }
                else
                {
                    curY = y2;
                }
            }
        }
        if (y1 == y2)
        {
            if (Math.abs(curX - x2) < 1)
            {
                idx++;
                curY = y2;
                curX = x2;
            }
            if (x1 > x2)
            {
                if (Math.abs(curX - x2) > step)
                {
                    curX = curX - step;
                }
                else
                {
                    curX = x2;
                }
            }
            else
            {
                if (Math.abs(curX - x2) > step)
                {
                    curX = curX + step;
                }
                else
                {
                    curX = x2;
                }
            }
        }
        // A diagonal segment follows the line y = k*x + b through both ends. When it is steeper
        // than 45 degrees the walk steps along y and solves for x, otherwise it steps along x and
        // solves for y, so each tick covers at most step pixels on the longer axis. Example: (0,0)
        // to (8,4) gives k 0.5 and b 0; curX moves to 4 with curY 2, then snaps to (8,4).
        if (x1 != x2 && y1 != y2)
        {
            k = (y1 - y2) / (x1 - x2);
            b = y1 - k * x1;
            // Arrival is judged on x alone, which works because every finishing move below sets
            // both coordinates to the end point.
            if (Math.abs(curX - x2) < 1)
            {
                idx++;
                curY = y2;
                curX = x2;
            }
            if (Math.abs(y2 - y1) > Math.abs(x2 - x1))
            {
                if (y1 > y2)
                {
                    if (Math.abs(curY - y2) > step)
                    {
                        curY = curY - step;
                        curX = (curY-b)/k;
                    }
                    else
                    {
                        curX = x2;
                        curY = y2;
                    }
                }
                else
                {
                    if (Math.abs(curY - y2) > step)
                    {
                        curY = curY + step;
                        curX = (curY-b)/k;
                    }
                    else
                    {
                        curX = x2;
                        curY = y2;
                    }
                }
            }
            else
            {
                if (x1 > x2)
                {
                    if (Math.abs(curX - x2) > step)
                    {
                        curX = curX - step;
                        curY = curX*k+b;
                    }
                    else
                    {
                        curX = x2;
                        curY = y2;
                    }
                }
                else
                {
                    if (Math.abs(curX - x2) > step)
                    {
                        curX = curX + step;
                        curY = curX*k+b;
                    }
                    else
                    {
                        curX = x2;
                        curY = y2;
                    }
                }
            }

        }
        if (exploreType == 1)
        {
            explorerBaby.setLocation((int) curX, (int) curY);
            panelOn.repaint();
        }
        if (exploreType == 0)
        {
            // Graphics is taken straight from the panel and disposed after use, so dots are
            // painted at tick time rather than inside the panel's own paint method.
            Graphics g = panelOn.getGraphics();
            Color clrOld = g.getColor();
            g.setColor(clrLine);
            ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
            // The dot uses a wLine-wide square bounding box at the old position, outlined and then
            // filled.
            Rectangle r = new Rectangle((int) oldX, (int) oldY, wLine, wLine);
            g.drawOval(r.x, r.y, r.width, r.height);
            g.fillOval(r.x, r.y, r.width, r.height);
            g.setColor(clrOld);
            g.dispose();
        }

    }

    /**
     * Halts any running timer and drops it, so the next play creates a fresh one.
     */
    public void stop()
    {
        if(timer!=null) timer.halt();
        timer = null;
    }

    public JPanel getPanelOn()
    {
        return panelOn;
    }

}
