/*
 * Abstract base for shapes that draw themselves through drawCommand and fillCommand. paint uses
 * nPaintMode to draw an outline, a fill, or a background fill with a foreground outline. It first
 * draws an optional shadow with the same command, offset by the shadow depth. Bounds are set once
 * in the constructor, 100x100 at the origin by default, and the preferred size follows the current
 * size.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public abstract class Geometric extends  AbstractComponent {

    private int depth = 0; //缺省无边界的阴影
    Color shadowColor = Color.darkGray;
    
    public Geometric(int x, int y, int w, int h) {
        setBounds(x, y, w, h);
    }

    public Geometric() {
        this(0, 0, 100, 100);
    }

    public Geometric(int x, int y) {
        this(x, y, 100, 100);
    }


    /**
     * Negative depths are ignored, and an equal value changes nothing. No repaint is requested
     * here.
     */
    public void setShadowDepth(int newDepth) {
        if (newDepth != depth && newDepth >= 0) {
            depth = newDepth;
        }

    }

    public int getShadowDepth() {
        return depth;
    }

    public void setShadowColor(Color newColor) {
        if (newColor != shadowColor) {
            shadowColor = newColor;
        }
    }

    public Color getShadowColor() {
        return shadowColor;
    }

    public void paint(Graphics g) {
        // Shape and shadow share a size reduced by depth. With 100x100 and depth 4, the shadow
        // spans 4..99 and the shape spans 0..95, both inside the bounds. Any other nPaintMode
        // value draws nothing.
        Dimension d = getSize();
        switch (nPaintMode) {
            case TRANSPARENT:
                drawShadowCommand(g, depth, depth, d.width - 1 - depth, d.height - 1 - depth);
                g.setColor(getForeground());
                drawCommand(g, 0, 0, d.width - 1 - depth, d.height - 1 - depth);
                break;
            case FILL:
                fillShadowCommand(g, depth, depth, d.width - 1 - depth, d.height - 1 - depth);
                g.setColor(getForeground());
                fillCommand(g, 0, 0, d.width - 1 - depth, d.height - 1 - depth);
                break;
            case OPAQUE:
                fillShadowCommand(g, depth, depth, d.width - 1 - depth, d.height - 1 - depth);
                // OPAQUE fills with the background colour and then outlines in the foreground
                // colour over it.
                g.setColor(getBackground());
                fillCommand(g, 0, 0, d.width - 1 - depth, d.height - 1 - depth);
                g.setColor(getForeground());
                drawCommand(g, 0, 0, d.width - 1 - depth, d.height - 1 - depth);
                break;
        }
    }

    protected void drawShadowCommand(Graphics g, int x, int y, int w, int h) {
        // A depth of 0 skips the shadow, so nothing is drawn under the shape at the same spot.
        if (depth == 0) {
            return;
        }
        g.setColor(shadowColor);
        drawCommand(g, x, y, w, h);
    }

    protected void fillShadowCommand(Graphics g, int x, int y, int w, int h) {
        if (depth == 0) {
            return;
        }
        g.setColor(shadowColor);
        fillCommand(g, x, y, w, h);
    }

    protected abstract void drawCommand(Graphics g, int x, int y, int w, int h);

    protected abstract void fillCommand(Graphics g, int x, int y, int w, int h);


    public Dimension getPreferredSize() {
        // Layouts that ask for the preferred size get the current bounds back.
        return getSize();
    }


    public void addNotify() {
        super.addNotify();
        // Requests a repaint once the widget has a displayable parent.
        repaint();
    }

    @Override
    public Object clone() {
        // Returns null, so no copy is made.
        return null;
    }
}
