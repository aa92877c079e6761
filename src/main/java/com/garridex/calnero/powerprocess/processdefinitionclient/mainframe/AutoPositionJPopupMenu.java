/*
 * Shows a popup menu at the requested point unless it would run past the right or bottom edge of
 * its window or the screen. In that case it shifts the popup left or up by its own preferred width
 * or height. Any failure while measuring falls back to the caller's coordinates.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import java.awt.Component;
import java.awt.Toolkit;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class AutoPositionJPopupMenu
    extends JPopupMenu {

  // Constructor
  public AutoPositionJPopupMenu() {}

  // Methods
  public void show(Component comp, int x, int y){

    // This is null when comp is in no window; the call on it below then throws, is caught, and the
    // popup opens unadjusted.
    Component ancestor = SwingUtilities.getWindowAncestor(comp);

    double newx = x;
    double newy = y;

    try{

      // screen variables
      double screenSizeX = Toolkit.getDefaultToolkit().getScreenSize().getWidth();
      // Takes 30 pixels off the usable screen height.
      double screenSizeY = Toolkit.getDefaultToolkit().getScreenSize().getHeight()-30;

      // window variables
      double javaScreenX = ancestor.getLocationOnScreen().getX();
      double javaScreenY = ancestor.getLocationOnScreen().getY();
      double javaScreenSizeX = ancestor.getSize().getWidth();
      double javaScreenSizeY = ancestor.getSize().getHeight();

      // popupmenu variables
      double popupSizeX = getPreferredSize().getWidth();
      double popupSizeY = getPreferredSize().getHeight();

      // position correction
      if (comp.getLocationOnScreen().getX()+x+popupSizeX > javaScreenX + javaScreenSizeX||
          comp.getLocationOnScreen().getX()+x+popupSizeX > screenSizeX){
        newx=x-popupSizeX;
      }
      if (comp.getLocationOnScreen().getY()+y+popupSizeY > javaScreenY + javaScreenSizeY||
          comp.getLocationOnScreen().getY()+y+popupSizeY > screenSizeY){
        newy=y-popupSizeY;
      }
    }
    catch (Exception e) {
			e.printStackTrace();
    }
		// The casts truncate the fractional part.
		super.show(comp, (int)newx, (int)newy);
  }
}
