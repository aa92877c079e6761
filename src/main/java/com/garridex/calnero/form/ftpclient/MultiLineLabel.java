package com.garridex.calnero.form.ftpclient;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;

import javax.swing.JComponent;

/**
 *Used to break an label text into multiple lines, used in dialog boxes
 */
public class MultiLineLabel extends JComponent{
	protected String label=null;
	
//-CONSTRUCTOR------------------------------------------------------------
	public MultiLineLabel(String label){
		this.label=label;
		// Newlines and tabs become spaces, so line breaks are decided by width only; a null label
		// throws here.
		this.label=this.label.replace('\n', ' ');
		this.label=this.label.replace('\t', ' ');
	}

//-PAINT COMPONENT--------------------------------------------------
	public void paint(Graphics g){
		FontMetrics metrics=getFontMetrics(getFont());
		int x=getInsets().left;
		int y=getInsets().top+metrics.getHeight();
		// Lines wrap against a fixed 400-pixel width, not the component's real width.
		int space_left=400-x-getInsets().right;
		StringTokenizer tokenizer=new StringTokenizer(label, " ", true); //Split on spaces. Also returns the spaces.
		while(tokenizer.hasMoreTokens()){
			String token=tokenizer.nextToken();
			int token_width=metrics.stringWidth(token);
			// A single token wider than a whole line is still drawn, on its own line, and runs
			// past the right edge.
			if(space_left>token_width){
				//Token fits in the remaining space...
				g.drawString(token, x, y);
				x+=token_width;
				space_left=400-x-getInsets().right;
			}else{
				//token cannot fit in the remaining space...
				x=getInsets().left;
				y+=metrics.getHeight();
				g.drawString(token, x, y);
				x+=token_width;
				space_left=400-x-getInsets().right;
			}
		}
	}

//-GET PREFERRED SIZE-------------------------------------------------------------
	public Dimension getPreferredSize(){
		//The maximum possible width (excluding padding)=360.
		FontMetrics metrics=getFontMetrics(getFont());
		int total_width=metrics.stringWidth(label);
		
		// Estimates lines from a 360-pixel usable width and adds 3 lines of slack. For example,
		// 1000 pixels of text gives 1000/360=2, plus 3, so 5 lines.
		int no_of_lines=(total_width/360)+3;
		Dimension d=new Dimension(400, no_of_lines*metrics.getHeight());
		return(d);
	}

//-SETTER AND GETTER------------------------------------------------------
	public void setLabel(String label){
		// Newlines and tabs are not replaced here, unlike in the constructor, and the preferred
		// size is not recomputed.
		this.label=label;
		repaint();
	}
	public String getLabel(){
		return(label);
	}
}
