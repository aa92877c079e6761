/*
 * A small square handle, SIZE pixels across, filled with its valid colour and outlined in black;
 * pntIndex ties it to one corner of the edited link, and LinkEditor and LinkPointListener recolour
 * it.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview.widgets;

import java.awt.Color;
import java.awt.Graphics;

public class LinkPoint extends Geometric
{
   public static final int SIZE = 7;
   Color valid  = Color.red;

   public int pntIndex;
   
   public LinkPoint()
   {
   	super(-SIZE,-SIZE,SIZE,SIZE);
   }	

	protected void drawCommand(Graphics g,int x,int y, int w,int h)
	{
		g.setColor(valid);
		g.fillRect(0,0,w,h);
		g.setColor(Color.black);
		g.drawRect(0,0,w,h);
	}
	
	protected void fillCommand(Graphics g,int x,int y, int w,int h)
	{
	}
	
	public void Paint(Graphics g)
	{
	   super.paint(g);
	}
	
   public Object clone()
   {
     return null;
   }

}
