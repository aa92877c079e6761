/*
 * Small square handle, filled with its valid color and outlined in black, that is dragged to move
 * one link point.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets;

import java.awt.Color;
import java.awt.Graphics;

public class LinkPoint
    extends Geometric {
  public static final int SIZE = 7;

  /**
   * Fill color: red by default, set to green by the editor and to yellow while pressed.
   */
  Color valid = Color.red;
  public int pntIndex;

  public LinkPoint() {
    super( -SIZE, -SIZE, SIZE, SIZE);
  }

  // x and y are unused; drawing is relative to the component itself
  protected void drawCommand(java.awt.Graphics g, int x, int y, int w, int h) {
    g.setColor(valid);
    g.fillRect(0, 0, w, h);
    g.setColor(Color.black);
    g.drawRect(0, 0, w, h);
  }

  protected void fillCommand(java.awt.Graphics g, int x, int y, int w, int h) {
  }

  public void Paint(Graphics g) {
    super.paint(g);
  }

  public Object clone() {
    return null;
  }

}
