package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * Draws a two-pixel bottom edge, a gray line over a white line, across the full width of the
 * component.
 */
class ToolBarBorder implements Border
{
    public void paintBorder(Component component, Graphics g, int x, int y, int width, int height)
    {
        g.setColor(Color.gray);
        // Coordinates start at 0 rather than x and y, so the lines are placed relative to the
        // component and not the passed origin.
        g.drawLine(0, height - 2, width, height - 2);
        g.setColor(Color.white);
        // height - 1 is the bottom row, so the white line is the outermost and the gray line sits
        // just above it.
        g.drawLine(0, height - 1, width, height - 1);
    }

    public Insets getBorderInsets(Component component)
    {
        // One pixel above and below, none at the sides.
        return new Insets(1, 0, 1, 0);
    }

    /**
     * Not opaque because only the bottom two rows are painted and the rest of the inset area shows
     * through.
     */
    public boolean isBorderOpaque()
    {
        return false;
    }
}
