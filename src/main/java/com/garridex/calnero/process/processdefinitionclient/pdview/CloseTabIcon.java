package com.garridex.calnero.process.processdefinitionclient.pdview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;

/**
 * Tab icon of PDCTabbedPane: a small cross, optionally followed by another icon. It records where
 * it was last painted so that a click inside getBounds() closes the tab.
 */
public class CloseTabIcon implements Icon {
    private static final int SIZE = 12;
    private final Icon fileIcon;
    private int x;
    private int y;

    public CloseTabIcon(Icon fileIcon) {
        this.fileIcon = fileIcon;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        // The position is stored for getBounds(). Before the first paint the bounds lie at (0, 0).
        this.x = x;
        this.y = y;
        Color old = g.getColor();
        g.setColor(Color.darkGray);
        // Centres the 12 px cross vertically when the file icon is taller: a 16 px icon gives an
        // offset of 2.
        int y0 = y + (getIconHeight() - SIZE) / 2;
        g.drawRect(x, y0, SIZE - 1, SIZE - 1);
        // The diagonals run 3 px inside the box, from 3 to 8 on each axis.
        g.drawLine(x + 3, y0 + 3, x + SIZE - 4, y0 + SIZE - 4);
        g.drawLine(x + SIZE - 4, y0 + 3, x + 3, y0 + SIZE - 4);
        g.setColor(old);
        if (fileIcon != null) {
            // The file icon sits 2 px right of the cross, matching the +2 in getIconWidth().
            fileIcon.paintIcon(c, g, x + SIZE + 2, y);
        }
    }

    public int getIconWidth() {
        return SIZE + (fileIcon != null ? fileIcon.getIconWidth() + 2 : 0);
    }

    public int getIconHeight() {
        return fileIcon != null ? Math.max(SIZE, fileIcon.getIconHeight()) : SIZE;
    }

    /** The cross's area where it was last painted. */
    public Rectangle getBounds() {
        return new Rectangle(x, y + (getIconHeight() - SIZE) / 2, SIZE, SIZE);
    }
}
