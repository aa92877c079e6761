/*
 * Base for shapes drawn through two subclass hooks: drawCommand for the outline and fillCommand
 * for the interior, with an optional drop shadow. paint reads nPaintMode to outline the shape,
 * fill it, or fill it with the background and outline it with the foreground. In each mode the
 * shadow is painted first so the shape lands on top of it. The shadow is the same shape offset by
 * the shadow depth in both directions.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public abstract class Geometric extends AbstractComponent {

   private int depth = 0;//Shadow depth, 0 if not visible

   Color shadowColor = Color.darkGray;

   public Geometric(int x, int y, int w, int h) {
      setBounds(x, y, w, h);
   }
   /**
    * Without size arguments the shape is 100x100.
    */
   public Geometric(){
      this(0,0,100,100);
   }
   public Geometric(int x,int y){
      this(x,y,100,100);
   }
   /**
    * Negative depths are ignored; neither setter repaints, so a change shows on the next paint.
    */
   public void setShadowDepth(int newDepth) {
      if (newDepth!=depth && newDepth >= 0) {
         this.depth = newDepth;
      }
   }

   public int getShadowDepth() {
      return depth;
   }

   public void setShadowColor(Color newColor) {
      if (newColor != shadowColor) {
         shadowColor = newColor;
      }
   }

   public Color getShadowColor() {
      return shadowColor;
   }

   public void paint(Graphics g) {

       // Shape and shadow share one size, shrunk by the depth so the shadow's far edge stays
       // within the bounds. At 100x100 with depth 5, the shape is 94x94 at (0,0) and the shadow
       // 94x94 at (5,5).
       Dimension d = getSize();
   switch( nPaintMode )
   {
   case TRANSPARENT:
     drawShadowCommand(g, depth, depth, d.width-1-depth, d.height-1-depth);
     g.setColor(getForeground());
     drawCommand(g, 0, 0, d.width-1-depth, d.height-1-depth);
     break;

   case FILL:
     fillShadowCommand(g, depth, depth, d.width-1-depth, d.height-1-depth);
     g.setColor(getForeground());
     fillCommand(g, 0, 0, d.width-1-depth, d.height-1-depth);
     break;

   case OPAQUE:
     fillShadowCommand(g, depth, depth, d.width-1-depth, d.height-1-depth);
     g.setColor(getBackground());
     fillCommand(g, 0, 0, d.width-1-depth, d.height-1-depth);
     g.setColor(getForeground());
     drawCommand(g, 0, 0, d.width-1-depth, d.height-1-depth);
     break;


   // An unknown mode paints nothing.
   default:
     break;
   }
    }

   protected void drawShadowCommand(Graphics g, int x, int y, int w, int h) {
       // No shadow at depth zero; otherwise the outline is drawn again in shadowColor at the
       // offset given.
       if (depth == 0) {
           return;
       }

       g.setColor(shadowColor);

       drawCommand(g, x, y, w, h);
   }

   protected void fillShadowCommand(Graphics g, int x, int y, int w, int h) {
       if (depth == 0) {
           return;
       }

       g.setColor(shadowColor);

       fillCommand(g, x, y, w, h);
   }




   protected abstract void drawCommand(Graphics g, int x, int y, int w, int h);

   protected abstract void fillCommand(Graphics g, int x, int y, int w, int h);


   /**
    * Reports the current size, so a layout keeps whatever bounds were set.
    */
   public Dimension getPreferredSize() {
       return getSize();
   }

   public void addNotify() {
      super.addNotify();

      // Repaints once the component is attached to a displayable parent.
      repaint();
   }

   public Object clone(){
      return null;
   }
}
