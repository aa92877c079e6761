/*
 * Paints a fixed-size box: white fill, gray border, an optional icon near the center and, when
 * selected, a red outline with three black resize handles. Its preferred, minimum and maximum
 * sizes all equal the stored width and height, and it reports that it can be dragged both ways and
 * is updated by size.
 */
package com.garridex.calnero.form.gui.view.widget;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;

public class DragObject extends Widget implements Dragable
{
    private int height = 0, width = 0;

    private ImageIcon image;

    public DragObject(ImageIcon image, int width, int height)
    {
        this.image = image;
        this.width = width;
        this.height = height;
    }

    @Override
    public void setSize(int width, int height)
    {
        super.setSize(width, height);
        // Keeps the stored size in step so later layout and painting use the new dimensions.
        this.height = height;
        this.width = width;
    }

    public Dimension getPreferredSize()
    {
        return new Dimension(width, height);
    }

    public Dimension getMaximumSize()
    {
        return getPreferredSize();
    }

    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    @Override
    public void paint(Graphics g)
    {
        super.paint(g);
        Dimension d = getPreferredSize();

        int width = (int) d.getWidth(), height = (int) d.getHeight();

        // Each repaint forces the component back to its preferred size.
        setSize(width, height);

        g.setColor(Color.white);
        g.fillRect(1, 1, width, height);

        g.setColor(Color.gray);
        g.drawRect(1, 1, width - 2, height - 2);

        if (image != null) {
            // Puts the image's top-left corner 10 pixels left of and above the center, for example
            // at (40, 10) in a 100 by 40 box.
            g.drawImage(image.getImage(), width / 2 - 10, height / 2 - 10, this);
        }

        paintFocus(g, height, width);
    }

    /**
     * Takes height before width, matching the call in paint.
     */
    protected void paintFocus(Graphics g, int height, int width)
    {
        if (isSelected()) {
            g.setColor(Color.red);
            g.drawRect(1, 1, width - 2, height - 2);
            g.setColor(Color.black);
            // For a 100 by 40 box, the handles sit at (94, 34) in the corner, (94, 20) on the
            // right edge and (50, 34) on the bottom edge.
            g.fillRect(width - 6, height - 6, 6, 6);
            g.fillRect(width - 6, height / 2, 6, 6);
            g.fillRect(width / 2, height - 6, 6, 6);
        }
    }

    public int getDragWeight()
    {
        return HORIZATIONAL_AND_VERTICAL;
    }

    public int getUpdateMode()
    {
        return UPDATE_SIZE;
    }

}
