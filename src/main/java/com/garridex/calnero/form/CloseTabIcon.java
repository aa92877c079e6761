package com.garridex.calnero.form;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;

/**
 * Tab icon that draws a small close cross before the tab's own icon and remembers where it was
 * painted, so a click inside getBounds() can close the tab.
 */
public class CloseTabIcon implements Icon {

    private static final int SIZE = 12;

    private Icon fileIcon;

    private int x;

    private int y;

    public CloseTabIcon(Icon fileIcon) {
        this.fileIcon = fileIcon;
    }

    /**
     * Position is stored on every paint, so getBounds follows the last place drawn. Before the
     * first paint it is at 0,0.
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {
        this.x = x;
        this.y = y;
        Color old = g.getColor();
        g.setColor(Color.black);
        int y0 = y + 2;
        // Two pairs of lines one pixel apart give a two-pixel-thick cross. With y at 0 it runs
        // from row 2 to row 9 of the 12-pixel cell.
        g.drawLine(x + 2, y0, x + SIZE - 3, y0 + SIZE - 5);
        g.drawLine(x + 3, y0, x + SIZE - 2, y0 + SIZE - 5);
        g.drawLine(x + SIZE - 3, y0, x + 2, y0 + SIZE - 5);
        g.drawLine(x + SIZE - 2, y0, x + 3, y0 + SIZE - 5);
        g.setColor(old);
        if (fileIcon != null) {
            // The tab's own icon starts right after the 12-pixel cell.
            fileIcon.paintIcon(c, g, x + SIZE, y);
        }
    }

    public int getIconWidth() {
        return SIZE + (fileIcon != null ? fileIcon.getIconWidth() : 0);
    }

    public int getIconHeight() {
        // At least 12 high, so the cross fits even without a tab icon.
        return Math.max(SIZE, fileIcon != null ? fileIcon.getIconHeight() : 0);
    }

    public Rectangle getBounds() {
        return new Rectangle(x, y, SIZE, SIZE);
    }
}
