package com.garridex.calnero.form.gui.bean.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A small icon filled with one color, used by the color pickers of the property sheet.
 */
public class ColorIcon implements Icon {

    private Color color;

    private int width = 12;

    private int height = 12;

    public ColorIcon(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }

    public int getIconWidth() {
        return width;
    }

    public int getIconHeight() {
        return height;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Color old = g.getColor();
        g.setColor(color);
        g.fillRect(x, y, width, height);
        g.setColor(Color.black);
        // drawRect covers width + 1 by height + 1 pixels, so the border uses width - 1 and height
        // - 1 to stay on the 12x12 area the fill covers.
        g.drawRect(x, y, width - 1, height - 1);
        // Restores the caller's color so that painting the icon leaves the Graphics as it found
        // it.
        g.setColor(old);
    }

    public String toString() {
        return color == null ? "" : color.toString();
    }
}
