package com.garridex.calnero.form.ftpclient;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.table.JTableHeader;

/**
 * Specialized file table header. Overwrites corresponding JTableHeader.<br>
 * Implements simple operations to paint the header.<br>
 */

public class FileTableHeader extends JTableHeader
{
    public FileTableHeader()
    {
        super();
        // Red is used both for the background and for the fixed 22x22 square drawn at (2,2) in
        // paint.
        setBackground(Color.red);
    }

    public void paint(Graphics g)
    {
        // The square is drawn after the default painting so it appears on top.
        super.paint(g);
        g.setColor(Color.red);
        g.drawRect(2,2,22,22);
    }
}
