/*
 * Draws a 3x28 pixel vertical toolbar separator: a shadow line next to a highlight line, both in
 * the current look and feel's separator colours.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.UIManager;

public class ToolBarSeparator extends JComponent {

  public static final int BUTTON_WIDTH = 3;
  public static final int BUTTON_HEIGHT = 28;

  public ToolBarSeparator() {
    this.setMinimumSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
    this.setPreferredSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
  }

  public void paint(Graphics g) {
    super.paint(g);

    g.setColor(UIManager.getColor("Separator.shadow"));
    // The lines run from y = 2 to y = 24 (28 - 4), leaving a gap at the top and bottom.
    g.drawLine(1, 2, 1, BUTTON_HEIGHT - 4);

    g.setColor(UIManager.getColor("Separator.highlight"));
    g.drawLine(2, 2, 2, BUTTON_HEIGHT - 4);
  }
}
