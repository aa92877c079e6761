/*
 * A widget that shows either an image loaded from a URL or a text label. It takes its size from
 * the image or from the font metrics, plus the horizontal offset from Widget. paint runs the
 * superclass paint, then paintComponent, then paintFocus, so the focus mark is drawn last.
 * paintComponent fills a raised light gray box when opaque, draws the image scaled or the label
 * centered, and adds shadow lines when hasBorder is true. Drawing uses getMaximumSize, which
 * returns the preferred size, so the painted area follows the content rather than the component's
 * actual size.
 */
package com.garridex.calnero.form.gui.view.widget;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

public class FormButton extends Widget {
    private String label;
    private Image img;
    /**
     * When true, drawBorder swaps the bright and dark tones of the border.
     */
    private boolean isButtonPressed = false;

    public FormButton( String s ) {
        this.label = s;

        // The size measured from the label is applied first, then pinned as both the preferred and
        // the minimum size.
        setSize( getPreferredSize() );
        setPreferredSize( this.getSize() );
        setMinimumSize( this.getPreferredSize() );

    }

    public FormButton( URL url ) {
        try {
            // MediaTracker.waitForID blocks until the image finishes loading. If that throws, the
            // constructor returns without setting a size.
            img = Toolkit.getDefaultToolkit().getImage( url );
            // the MediaTracker waits for the images to load
            MediaTracker mediatracker = new MediaTracker( this );
            mediatracker.addImage( img, 0 );
            mediatracker.waitForID( 0 );

            setSize( getPreferredSize() );

        } catch (Exception exception) {
            return;
        }
    }

    /**
     * The image size wins over the label. For example, a label 40 px wide with a font height of 14
     * and an offset of 6 gives 40 + 8 + 6 = 54 by 14 + 4 = 18; with neither image nor label the
     * result is 10 plus the offset, by 10.
     */
    public Dimension getPreferredSize() {
        Dimension dimension;

        int pad = 0;

        if ( img != null) {
            dimension = new Dimension (img.getWidth( this ) + pad + this.getHOffset(),
                img.getHeight( this ) + pad );
        } else if ( label != null) {
            FontMetrics fontMetrics = getFontMetrics( getFont() );
            dimension = new Dimension( fontMetrics.stringWidth( label ) + 8 + pad + this.getHOffset(),
                fontMetrics.getHeight() + 4 + pad );
        } else {
            dimension = new Dimension( 10 + this.getHOffset(), 10 );
        }
        return dimension;
    } // getPreferredSize

    public Dimension getMaximumSize( ) {

        return getPreferredSize();
    }

    // Draws a centered label, if set
    private void drawLabel( Graphics g, Dimension dimension ) {
        g.setFont( getFont() );
        FontMetrics fontMetrics = g.getFontMetrics();
        int textWidth = fontMetrics.stringWidth( label );

        // Halving with >> 1 centers the text; y is the baseline, meaning the top margin plus the
        // ascent. For example, a height of 18, a font height of 14 and an ascent of 11 give 2 + 11
        // = 13.
        int x = ( dimension.width - textWidth ) >> 1;
        int y = ( ( ( dimension.height - fontMetrics.getHeight() ) >> 1) +
                 fontMetrics.getAscent() );
        g.drawString( label, x, y );
    }

    public void paint( Graphics g ) {
        super.paint(g);
        Dimension dimension = getSize();
                paintComponent(g);
                paintFocus( g, (int)dimension.getHeight(), (int)dimension.getWidth());
    }

    // Draws a 3D border around the button area (dimension)
    private void drawBorder( Graphics g, Color color ) {
        // Retrieve colors
        Color highlight = isButtonPressed ? color.darker() : color.brighter().brighter();
        Color shadow = isButtonPressed ? color.brighter().brighter() : color.darker();

        // Re-use border dimensions
        Dimension dimension = getMaximumSize();
        // getMaximumSize builds a new Dimension on each call, so doubling the height here does not
        // change any stored size.
        dimension.height *= 2;

        // Draw it
        g.setColor( highlight );

        // Draw the shadow
        g.setColor( shadow.darker() );
        // The outer shadow runs along the bottom and right edges, inset by half the horizontal
        // offset.
        g.drawLine( this.getHOffset()/2, dimension.height - this.getHOffset()/2,
                    dimension.width - this.getHOffset()/2, dimension.height - this.getHOffset()/2);
        g.drawLine( dimension.width - this.getHOffset()/2, this.getHOffset()/2,
                    dimension.width - this.getHOffset()/2, dimension.height - this.getHOffset()/2);

        // Draw the inner shadow line
        g.setColor( shadow );
        // The inner shadow runs one half-offset further in, using the lighter shadow tone.
        g.drawLine( this.getHOffset()/2, dimension.height - this.getHOffset(), dimension.width - this.getHOffset(),
                    dimension.height - this.getHOffset());
        g.drawLine( dimension.width - this.getHOffset(), this.getHOffset()/2, dimension.width - this.getHOffset(),
                    dimension.height - this.getHOffset());
    } // drawBorder





    public void setLabelValue( String label ) {
        this.label = label;
    }

    public String getLabelValue( ) {
        return label;
    }


    public void paintComponent(Graphics g) {
        super.paintComponent(g);

         Color foreColor = getForeground();
         Color backColor = getBackground();
         // The preferred size, not getSize, bounds everything painted below.
         Dimension dimension = getMaximumSize();
         // Clear background
         if ( isOpaque())
         {
            g.setColor( java.awt.Color.lightGray );
            // Raised 3D fill, shifted right by half the horizontal offset.
            g.fill3DRect( this.getHOffset()/2, 0, dimension.width, dimension.height, true );
         }
         if (img != null)
         {
             // With a border, the image is inset by 1 px and shrunk by 4 px so it stays clear of
             // the border lines.
             if ( hasBorder()) {
                     g.drawImage(img, 1, 1, dimension.width - 4, dimension.height - 4, this);
             } else
                 g.drawImage(img, 0, 0, dimension.width, dimension.height, this);

         } else if (label != null)
         {
             // Draw label
             g.setColor( foreColor );
             drawLabel( g, dimension );
         }

         // Border
         if (hasBorder()){
         drawBorder( g, backColor );
         }
    }

}
