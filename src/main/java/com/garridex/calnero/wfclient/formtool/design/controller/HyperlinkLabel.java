/*
 * A label with black text that paints itself as usual and then draws a horizontal line under its
 * text, two pixels above the bottom edge.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JLabel;

//超链接式的标签
public class HyperlinkLabel extends JLabel
{
    public HyperlinkLabel(String text)
    {
        super(text);
        setForeground(Color.black);
    }

    public void paint(Graphics g)
    {
        super.paint(g);

        //描出一条横线
        FontMetrics fm = getFontMetrics(getFont());
        int fHeight = fm.getHeight();
        int swidth = (int)fm.getStringBounds(getText(), g).getWidth();

        // The line is as wide as the string and centred in the label: a label 100 wide with text
        // 60 wide gives x from 20 to 80.
        int x1 = (getWidth()-swidth)/2;
        int y = getHeight()-2;
        int x2 = (getWidth()+swidth)/2;

        g.drawLine(x1, y, x2, y);
    }
}
