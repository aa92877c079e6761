/*
 * Animates a marker along a polyline of points on a panel, one tick at a time. play stores the
 * path, puts the current position on its first point and starts a Timer built with the 50 interval
 * and this listener, which calls timeElapsed on each tick. Each tick moves the position at most
 * step (4) pixels toward the next vertex and advances idx when that vertex is reached. In mode 0
 * it paints a filled dot at the pre-step position straight onto the panel; in mode 1 it moves an
 * ExplorerBaby component instead. Ticking halts at the last vertex, and stop() also discards the
 * timer.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JPanel;

public class PathViewer implements TimerListener {
    /**
     * Vertices of the path being played; consecutive entries pathView[idx] and pathView[idx + 1]
     * form the current segment.
     */
    private Point[] pathView;
    private ExplorerBaby explorerBaby;
    private int interval = 50;
    private int step = 4;//pixel
    private int wLine = 6;
    private Timer timer = null;
    /**
     * Index of the start vertex of the current segment; reaching pathView.length - 1 ends the
     * animation.
     */
    private int idx = 0;
    /**
     * Doubles rather than ints, so fractional x or y values produced on sloped segments add up
     * across ticks instead of being truncated on each step.
     */
    private double curX, curY;
    private JPanel panelOn = null;
    /**
     * 0 draws dots directly on the panel, 1 moves the ExplorerBaby component; any other value
     * moves the position without showing anything.
     */
    private int exploreType = 0;//0:plain
    private Color clrLine = Color.blue;
    /**
     * The path must hold at least one point, since the start position is read from path[0]; idx is
     * reset here, so a second play starts from the first segment.
     */
    public void play(Point[] path, JPanel panelOn, int processType) {
        // line colour depends on the process type; other types keep the previous colour
        switch(processType){
        case 1001:
            clrLine=Color.darkGray;
            break;
        case 1003:
            clrLine=Color.blue;
            break;
        case 1004:
            clrLine=Color.green;
            break;
        case 1015:
            clrLine=Color.blue.darker();
            break;
        default:
            break;
        }
        pathView = path;
        idx = 0;
        this.panelOn = panelOn;
        curX = pathView[0].x;
        curY = pathView[0].y;
        // The timer is built once and reused by later plays until stop() clears it.
        if (timer == null)
            timer = new Timer(interval, this);
        // In mode 1 the explorer component is added to the panel and laid out here; timeElapsed
        // removes it again when the path ends.
        if (exploreType == 1) {
            if (explorerBaby == null)
                explorerBaby = new ExplorerBaby();
            this.panelOn.add(explorerBaby);
            this.panelOn.updateUI();
        }
        timer.start();
    }

    /**
     * Advances the current position along the path by one step on each timer tick.
     */
    public void timeElapsed(Timer t) {
        double preX = 0, preY = 0;
        double curX0, curY0;
        // The position before this step is kept because the dot is drawn there, not at the new
        // position.
        curX0 = curX;
        curY0 = curY;
        // A path with a single point halts on its first tick.
        if (idx == pathView.length - 1) {
            timer.halt();
            if (exploreType == 1) {
                panelOn.remove(explorerBaby);
            }
            return;
        }
        double p1X = pathView[idx].x;
        double p1Y = pathView[idx].y;
        double p2X = pathView[idx + 1].x;
        double p2Y = pathView[idx + 1].y;
        // Zero-length segments are skipped without moving or drawing anything.
        if (p1X == p2X && p1Y == p2Y) {
            idx++;
            return;
        }
        // Vertical segment: y moves by step and snaps to the endpoint once within step; from y=0
        // to y=10 the ticks give 4, 8, 10, and the next tick sees a gap below 1 and advances idx.
        if ((p1X == p2X)) {
            if (Math.abs(curY - p2Y) < 1) {
                idx++;
                curX = p2X;
                curY = p2Y;
            }
            if (p1Y > p2Y) {
                if (Math.abs(curY - p2Y) > step)
                    curY -= step;
                else
                    curY = p2Y;
            } else {
                if (Math.abs(curY - p2Y) > step)
                    curY += step;
                else
                    curY = p2Y;
            }
        }
        // Horizontal segment, handled like the vertical case but along x.
        if ((p1Y == p2Y)) {
            if (Math.abs(curX - p2X) < 1) {
                idx++;
                curY = p2Y;
                curX = p2X;
            }
            if (p1X > p2X) {
                if (Math.abs(curX - p2X) > step)
                    curX -= step;
                else
                    curX = p2X;
            } else {
                if (Math.abs(curX - p2X) > step)
                    curX += step;
                else
                    curX = p2X;
            }
        }
        // Sloped segment: k and b describe the line y = k*x + b through both endpoints, so the
        // coordinate not being stepped is recomputed on that line.
        if ((p1X != p2X) && (p1Y != p2Y)) {
            double k = (p1Y - p2Y) / (p1X - p2X);
            double b = p1Y - k * p1X;
            // Only the x distance is tested for reaching the endpoint on a sloped segment.
            if(Math.abs(curX - p2X) < 1){
                idx++;
                curY = p2Y;
                curX = p2X;
            }
            if (Math.abs(p2Y - p1Y) > Math.abs(p2X - p1X)) {//steep segment: step along Y
                if (p1Y > p2Y) {
                    if (Math.abs(curY - p2Y) > step) {
                        curY -= step;
                        curX = (curY - b) / k;
                    } else {
                        curX = p2X;
                        curY = p2Y;
                    }
                } else {
                    if (Math.abs(curY - p2Y) > step) {
                        curY += step;
                        curX = (curY - b) / k;
                    } else {
                        curX = p2X;
                        curY = p2Y;
                    }
                }
            } else {
                // Shallow segment, stepped along x; for p1 (0,0) and p2 (20,10), k=0.5 and b=0, so
                // one tick gives x=4, y=2.
                if (p1X > p2X) {
                    if (Math.abs(curX - p2X) > step) {
                        curX -= step;
                        curY = curX * k + b;
                    } else {
                        curX = p2X;
                        curY = p2Y;
                    }
                } else {
                    if (Math.abs(curX - p2X) > step) {
                        curX += step;
                        curY = curX * k + b;
                    } else {
                        curX = p2X;
                        curY = p2Y;
                    }
                }
            }
        }
        // Coordinates are truncated to whole pixels for the component's location.
        if (exploreType == 1) {
            explorerBaby.setLocation( (int) curX, (int) curY);
            panelOn.repaint();
        }
        if (exploreType == 0) {
            // Drawing goes through the panel's getGraphics rather than its paint method, so a
            // later repaint of the panel can erase the dots.
            Graphics g = panelOn.getGraphics();
            // Draw a small dot at the position before this step
            Color clr=g.getColor();
            g.setColor(clrLine);
            Graphics2D g2 = (Graphics2D)g;
            g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
            // The oval's top-left corner, not its centre, sits on the old position, so a wLine of
            // 6 gives a 6-pixel dot below and to the right of the path.
            Rectangle rect=new Rectangle( (int) curX0, (int) curY0, this.wLine,
                 this.wLine);
            g.drawOval(rect.x, rect.y, rect.width, rect.height);
            g.fillOval(rect.x, rect.y, rect.width, rect.height);
            g.setColor(clr);
            g.dispose();
        }
    }

    /**
     * Clearing the timer makes the next play build a new one; if play never ran, there is no timer
     * to halt.
     */
    public void stop() {
        if (timer != null)
            timer.halt();
        timer = null;
    }
    public JPanel getPanelOn() {
        return panelOn;
    }
}
