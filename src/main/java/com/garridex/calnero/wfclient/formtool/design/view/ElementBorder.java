/*
 * Draws the outline of a form element in the designer. Normally this is a thin black rectangle;
 * for the focused element it is a blue rectangle with small red handles at the four corners and
 * the four edge midpoints.
 */
package com.garridex.calnero.wfclient.formtool.design.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.io.Serializable;

import javax.swing.border.Border;

public class ElementBorder implements Border, Serializable {
    final Color borderColor = Color.blue;
    final Color cornerColor = Color.red;
    /**
     * Side length of each handle square, and also the inset on every side.
     */
    final int thick = 2;
    boolean focusedBorder = false;

    public ElementBorder(boolean n) {
        focusedBorder = n;
    }

    public void paintBorder(Component comp, Graphics g, int x, int y, int width, int height) {
        Color oldColor = g.getColor();

        if (focusedBorder) {
            g.setColor(borderColor);
            // Using width - 1 and height - 1 keeps the outline inside the component, because
            // drawRect covers one pixel more than the size it is given.
            g.drawRect(x, y, width - 1, height - 1);
            g.setColor(cornerColor);
            g.drawRect(x, y, thick, thick);
            g.drawRect(x, y + height - thick - 1, thick, thick);
            g.drawRect(x + width - thick - 1, y, thick, thick);
            g.drawRect(x + width - thick - 1, y + height - thick - 1, thick, thick);
            // Midpoint handles are centred: for a width of 100, the square starts at x + (100 - 2)
            // / 2 = x + 49.
            g.drawRect(x + (width - thick) / 2, y, thick, thick);
            g.drawRect(x + (width - thick) / 2, y + height - thick - 1, thick, thick);
            g.drawRect(x, y + (height - thick) / 2, thick, thick);
            g.drawRect(x + width - thick - 1, y + (height - thick) / 2, thick, thick);
        } else {
            g.setColor(Color.black);
            g.drawRect(x, y, width - 1, height - 1);
        }
        // Restores the caller's colour so that later painting is unaffected.
        g.setColor(oldColor);
    }

    public Insets getBorderInsets(Component comp) {
        return new Insets(thick, thick, thick, thick);
    }

    public boolean isBorderOpaque() {
        // Returning false tells Swing that the border does not fill its whole area, so the
        // background shows between the lines.
        return false;
    }
}
