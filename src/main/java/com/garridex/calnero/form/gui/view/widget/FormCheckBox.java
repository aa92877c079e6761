/*
 * A widget that draws a check box square and, when checked, a tick. The preferred size is 18 plus
 * the horizontal offset in both directions, while the constructor sets the actual size to 18 by
 * 18. paint fills white from half the offset, draws the box and the tick, then the focus mark;
 * setState repaints only when the state changes.
 */
package com.garridex.calnero.form.gui.view.widget;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class FormCheckBox extends Widget {
    private boolean isChecked;
    private String label;

    public FormCheckBox() {
        this( null, false );
    }

    public FormCheckBox( boolean flag ) {
        this( null, flag );
    }

    public FormCheckBox( String s, boolean flag ) {
        this.label = s;
        this.isChecked = flag;
        
        // The same preferred size is pinned as minimum, maximum and preferred.
        setMinimumSize(getPreferredSize());
        setMaximumSize(getPreferredSize());
        this.setPreferredSize( getPreferredSize() );

        // Set after the pinning, so the initial size is 18 by 18 whatever the offset.
        setSize( 18, 18 );
    }

    public boolean isState() {
        return isChecked;
    }

    /**
     * Repaints only on a real change, so setting the current state again costs nothing.
     */
    public void setState(boolean flag) {
        if (flag != isChecked) {
            isChecked = flag;
            repaint();
        }
    }

    public java.awt.Dimension getPreferredSize() {
        return new Dimension( 18 + this.getHOffset(), 18 + this.getHOffset() );
    }

    // Draws a vertically centered label, if set
    private void drawLabel( Graphics g, Dimension dimension ) {
        g.setFont( getFont() );
        FontMetrics fontMetrics = g.getFontMetrics();
        // The baseline that centers the text vertically; x = font height + 6 puts the label to the
        // right of the box.
        int y = ( ( ( dimension.height - fontMetrics.getHeight() ) >> 1) +
                 fontMetrics.getAscent() );

        g.drawString( label, fontMetrics.getHeight() + 6, y );
    }


    private void drawIndication( Graphics g, Dimension dimension) {
        // The box runs from 4 px to the height minus 4. At a height of 18 that is 4 to 14; a check
        // moves start to 7 and sets end to 7, so the tick goes from (7, 9) to (9, 14) and then up
        // to (14, 7).
        int end = dimension.height - 4, start = 4;

        g.setColor( getForeground() );
        //draw borders
        g.drawLine(start, start, end, start);
        g.drawLine(start, start, start, end );
        // Light gray right and bottom edges against dark top and left edges give the box a sunken
        // look.
        g.setColor( Color.lightGray );
        g.drawLine( end, start, end, end );
        g.drawLine( start, end, end, end );

        // draw check
        if (isChecked) {
            g.setColor(Color.black);
            end -= 7;
            start += 3;

            g.setColor(Color.BLACK);

            g.drawLine(start, start+2, start+2, start+end);
            g.drawLine(start+2, start+end, start+end, start);

        }

    }

    public void paint( Graphics g ) {

        Color foreColor = getForeground();
        Dimension dimension = getSize();

        g.setColor( java.awt.Color.white );
        // The white fill starts at half the horizontal offset, leaving the strip on its left
        // unpainted.
        g.fillRect(this.getHOffset()/2, 0, dimension.width - this.getHOffset()/2, dimension.height);
        // Draw check mark
        this.drawIndication( g, dimension );

        paintFocus(g, (int) dimension.getHeight(), (int) dimension.getWidth());

    }


}
