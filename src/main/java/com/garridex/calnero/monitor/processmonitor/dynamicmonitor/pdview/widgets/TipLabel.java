/*
 * Draws a caption of one or more lines as a small label sized to its text and font, with an
 * optional filled background and border. setText splits and measures the text and resizes the
 * label, and paint repeats that before drawing the lines centred. As a listener on another
 * component, it moves itself when that component moves or resizes: under an activity view, or
 * beside a transition's middle segment.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JComponent;

public class TipLabel extends JComponent implements ComponentListener {
	private String	strCaption	= "";
	
	private int				rowCount	= 1;		
	private String[] lines;
	private int		   lineHeight=0;	
	private int		   width;
	private int		   height;
	private Color		backColor	= Color.orange;
	private Color		foreColor	= Color.black;
	private Color		borderColor	= Color.black;
	private boolean	bTransparent	= true;
	private Font font=new Font( "SansSerif", Font.PLAIN, 12);	

	/**
	 * Constructor for TipLabel.
	 */
	public TipLabel( ) {
		setText( "untitled" );
	}

	public TipLabel( String text ) {
		setText( text );
	}

	public void setTransparent( boolean bTransparent ) {
		this.bTransparent = bTransparent;
	}

	public boolean isTransparent() {
		return this.bTransparent;
	}

	public void setFont( Font fontNew ) {
		this.font = fontNew;		
		super.setFont( font );
	}

	public void setBackColor( Color color ) {
		backColor = color;
	}

	public Color getBackColor() {
		return backColor;
	}

	public void setForeColor( Color color ) {
		foreColor = color;
	}

	public Color getForeColor() {
		return foreColor;
	}

	public void setBorderColor( Color color ) {
		borderColor = color;
	}
	
	public void setText( String txt ) {
		strCaption = txt;
		FontMetrics fm=getFontMetrics( this.font );
		// Row height is the font's maximum ascent plus 4 pixels, so a maximum ascent of 12 with
		// two lines gives a height of 32.
		lineHeight=fm.getMaxAscent()+4;		
		rowCount = countLines( strCaption );
		width=0;
		this.height = rowCount * lineHeight;
		for( int i = 0; i < rowCount; i++ ) {			
			if( fm.stringWidth( lines[i] ) > width  ) {
				width = fm.stringWidth( lines[i] );			
			}
		}		
		
		width += 4;		
		setSize( width, height );		
	}
	
	public String getText() {
		return this.strCaption;
	}
	
	// Lines are separated by the literal two-character sequence "\n".
	private int countLines( String s ) {
		int    result=0, j=0, i=0, li=0;
		if( s==null ) {
			return -1;
		}
		else {
			while( true ) {
				// This first pass only counts lines: for text A, separator, B the search finds
				// index 1, then nothing from index 3, so result is 2. An empty string still yields
				// one empty line.
				i=s.indexOf( "\\n", i );
				result++;
				if( i==-1) break;
				i+=2;
			}		
			lines=new String[ result ];		
			
			for( i=0; i<result; i++) {
				li=j;
				j=s.indexOf( "\\n", j );
				if( j==-1 ) {
					lines[i]=s.substring( li, s.length() );
				}
				else {
					lines[i]=s.substring( li, j );
				}
				// Step past the two separator characters so the next search starts inside the
				// following line.
				j+=2;
			}
	
			return result;
		}
    }

	public void paint( Graphics g ) {
		// Recomputes the lines and size with the current font before drawing, so a font set after
		// the text takes effect on the next paint.
		setText( strCaption );
		setFont( this.font );	
		
		FontMetrics fm=getFontMetrics( this.font );
		if( !bTransparent ) {
			g.setColor( backColor );
			g.fillRect( 1, 1, width - 2, height - 2 );
			g.setColor( borderColor );
			g.drawRect( 0, 0, width - 1, height - 1 );
		}
		g.setColor( foreColor );
		int posx = 2;
		int posy = fm.getAscent();
		for( int i = 0; i < rowCount; i++ ) {
			// Each line is centred horizontally; the baseline starts at the ascent and moves down
			// by the maximum ascent for each row.
			posx=width/2-fm.stringWidth( lines[i] )/2;
			g.drawString( lines[i], posx, posy );
			posy += fm.getMaxAscent();
		}
		
	}

	public void componentMoved( ComponentEvent e ) {	
		moveTip( e );
	}

	private void moveTip( ComponentEvent e ) {
		Component comp=e.getComponent();
		Point p=comp.getLocation();
		Dimension dimc=comp.getSize();
		Dimension dim=getSize();
		if( comp instanceof PDCActivityView ) {
			// Centres the label under the activity view, 2 pixels below its bottom edge.
			p.translate( dimc.width/2-dim.width/2, dimc.height+2 );	
		}		
		
		if( comp instanceof PDCTransitionView ) {			
			PDCTransitionView pdctv=(PDCTransitionView)comp;
			int i=pdctv.getPntsBound().size();			
			// Takes the two middle points of the bound list, so at least two points are expected;
			// the label is centred on the box they span.
			Point pnt1=(Point)pdctv.getPntsBound().get(i/2-1);
			Point pnt2=(Point)pdctv.getPntsBound().get(i/2);
			Rectangle r=new java.awt.Rectangle( pnt1.x, pnt1.y, 0, 0 );
			r.add(pnt2);
			p=r.getLocation();
			p.translate( r.width/2-dim.width/2,r.height/2-dim.height/2 );
			// On a horizontal middle segment the label sits 4 pixels below it; on a vertical one
			// it sits 4 pixels to its right.
			if(pnt1.y==pnt2.y) {
				p.y=pnt1.y+4;	
			}
			if(pnt1.x==pnt2.x) {
				p.x=pnt1.x+4;	
			}
			
		}
		setLocation( p );	
	}

	public void componentHidden( ComponentEvent e ) {
	}

	public void componentShown( ComponentEvent e ) {
	}

	public void componentResized( ComponentEvent e ) {
		moveTip( e );
	}
}
