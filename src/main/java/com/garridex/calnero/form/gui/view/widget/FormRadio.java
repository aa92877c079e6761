/*
 * A widget that draws a radio circle, filled when checked, with an optional label, and can belong
 * to a RadioGroup. setRadioGroup makes this radio the group's selection if it is already checked.
 * updateStatus flips the state and reports to the group without repainting, while setState
 * repaints only on a change. paint fills white, draws the label if set, draws the circle, then the
 * focus mark.
 */
package com.garridex.calnero.form.gui.view.widget;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class FormRadio extends Widget {
    private boolean isChecked;
    private String label;
    /**
     * Group told of this radio's selection by setRadioGroup and updateStatus; null until
     * setRadioGroup is called.
     */
    private RadioGroup radioGroup;

    public FormRadio( ) {
        this(null, false );
    }

    public FormRadio( boolean flag ) {
        this( null, flag );
    }

    public FormRadio(String s, boolean flag) {
        this.label = s;
        this.isChecked = flag;

        this.setOpaque(true);
        this.setMinimumSize(getPreferredSize());
        this.setMaximumSize(getPreferredSize());
        this.setPreferredSize( getPreferredSize() );


        setSize( 18, 18 );

    }

    /**
     * A checked radio joining a group becomes that group's selection at once; a null group while
     * checked throws NullPointerException.
     */
    public void setRadioGroup( RadioGroup radiogroup ) {
        radioGroup = radiogroup;

        if (isChecked)
          radiogroup.setSelectedRadio( this );
    }

    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    public boolean isState() {
        return isChecked;
    }

    public void setState(boolean flag) {
        if (flag != isChecked) {
            isChecked = flag;
            repaint();
        }
    }

    public java.awt.Dimension getPreferredSize() {
        return new Dimension( 18 + this.getHOffset(), 18 + this.getHOffset() );
    }

    private void drawLabel( Graphics g, Dimension dimension ) {
        g.setFont( getFont() );
        FontMetrics fontMetrics = g.getFontMetrics();
        int y = (((dimension.height - fontMetrics.getHeight()) >> 1) +
                 fontMetrics.getAscent());
        // x = font height + 6 places the label to the right of the circle.
        g.drawString( label, fontMetrics.getHeight() + 6, y );
    }


    private void drawIndication( Graphics g, Dimension dimension ) {
        // At a height of 18 the outline is an 8 px circle at (5, 5); when checked, a 5 px filled
        // circle sits at (7, 7) inside it.
        int end = dimension.height - 10, start = 5;

        g.setColor( Color.BLACK );
        g.drawOval( start, start, end, end );

        if (isChecked) {
            g.setColor(Color.black);
            end -= 3;
            start += 2;
            g.fillOval( start, start, end, end );
        }

    }


    public void paint( Graphics g ) {
        Dimension dimension = getSize();
        g.setColor( java.awt.Color.white );
        g.fillRect(this.getHOffset()/2, this.getHOffset()/2, (int)dimension.getHeight() - this.getHOffset()/2, (int) dimension.getWidth() - this.getHOffset()/2);
        Color foreColor = getForeground();
        g.setColor( foreColor );

        // Draw label
        if (label != null)
            this.drawLabel( g, dimension );

        // Draw checkmark
        this.drawIndication( g, dimension );

        paintFocus(g, (int) dimension.getHeight(), (int) dimension.getWidth());

    }

    /**
     * Flips the state directly, bypassing setState, so nothing is repainted here. The group is
     * called whether the toggle checked or unchecked this radio.
     */
    public void updateStatus() {
        isChecked = !isChecked;

        if (radioGroup != null)
           radioGroup.setSelectedRadio( this );
    }


    public String getLabel( ) {
        return label;
    }

    public void setLabel( String label ) {
        this.label = label;
    }
}
