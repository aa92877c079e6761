/*
 * Base Swing component for diagram widgets. It holds the shared colour constants, the selection
 * state, and paint-mode constants that subclasses read when painting. It also keeps optional fixed
 * size overrides and a status flag that toggles. Subclasses must supply clone. The connection
 * callbacks are empty hooks, and getAnchor reports the centre of the component in its own
 * coordinates.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview.widgets;

import java.awt.Graphics;

import javax.swing.JComponent;

public abstract class AbstractComponent extends JComponent
    implements Selectable, Connectable,Cloneable{
  public static final java.awt.Color INACTIVE_COLOR = java.awt.Color.white;
  public static final java.awt.Color ACTIVE_COLOR = java.awt.Color.white;
  public static final java.awt.Color BORDER_COLOR = java.awt.Color.black;
  public static final java.awt.Color FOCUS_COLOR = java.awt.Color.red;
  public static final java.awt.Color TRANSITION_LINE_INACTIVE_COLOR =
      java.awt.Color.black;
  public static final java.awt.Color TRANSITION_LINE_ACTIVE_COLOR =
      java.awt.Color.red;
  public static final java.awt.Color ARROW_COLOR = java.awt.Color.black;

  public AbstractComponent() {
  }

  /**
   * Ignores source and returns the centre in local coordinates; for a 100x60 component that is
   * (50,30), and odd sizes round down through integer division.
   */
  public java.awt.Point getAnchor(java.awt.Component source) {
     java.awt.Dimension d = getSize();
     return new java.awt.Point(d.width/2,d.height/2);
  }

  public abstract Object clone();

  public void componentDisconnected(java.awt.Component source) {}

  public void componentConnected(java.awt.Component source) {}

  public boolean isSelectable() { return selectable; }

  public void setSelectable(boolean state ) { selectable = state; }

  /**
   * The state only changes while the component is selectable, but repaint runs in either case.
   */
  public void setSelected(boolean state ) {
     if (isSelectable())
        selected = state;
       repaint();
     }
  public boolean isSelected() { return selected; }

  /**
   * Each size getter prefers its private override and falls back to the Swing default when that
   * field is null.
   */
  public java.awt.Dimension getMaximumSize() {
     if (maximumSize != null)
         return maximumSize;
     return super.getMaximumSize();
  }

  public java.awt.Dimension getPreferredSize() {
     if (preferredSize != null)
         return preferredSize;
     return super.getPreferredSize();
  }

  public java.awt.Dimension getMinimumSize() {
     if (minimumSize != null)
         return minimumSize;
     return super.getMinimumSize();
  }








  boolean zoomable = true;
  boolean selectable = true;
  boolean selected = false;
  public static final int TRANSPARENT = 0;
  public static final int FILL        = 1;
  public static final int OPAQUE      = 2;

  private java.awt.Dimension minimumSize;
  private java.awt.Dimension maximumSize;
  private java.awt.Dimension preferredSize;
  public long id;
  /**
   * Read by Geometric.paint to choose outline only, fill only, or background fill plus outline.
   */
  public int nPaintMode = TRANSPARENT;

  /**
   * Acts as a toggle: passing the flag already set clears it to -1 and repaints, so the cleared
   * flag is no longer shown.
   */
  public void setStatusFlag(int flag){
    if ( flag_value == flag ){
      flag_value = -1;
      repaint();
      return;
    }
    else{
      flag_value = flag;
    }
    repaint();
  }

  protected void paintFlag ( Graphics g ){
  }

  /**
   * -1 means no flag is set; setStatusFlag switches between -1 and the value passed in.
   */
  protected int flag_value = -1;
}
