/*
 * Shows a popup menu that opens to the left of, or above, the requested point when it would run
 * past the right or bottom edge of the owning window or of the screen. The screen's height is
 * taken as 30 pixels less than reported.
 */
package com.garridex.calnero.form.gui.view;

import java.awt.Component;
import java.awt.Toolkit;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * This Class is a gui for the Popup menu
 *
 */
public class AutoPositionJPopupMenu extends JPopupMenu {

  public AutoPositionJPopupMenu() { super(); }

  public void show( Component comp, int x, int y )
  {

    //Original java window class
    Component ancestor = SwingUtilities.getWindowAncestor(comp);

    double newx = x;
    double newy = y;

    try{

        double screenSizeX = Toolkit.getDefaultToolkit().getScreenSize().getWidth();
        double screenSizeY = Toolkit.getDefaultToolkit().getScreenSize().getHeight()-30;

        double javaScreenX = ancestor.getLocationOnScreen().getX();
        double javaScreenY = ancestor.getLocationOnScreen().getY();
        double javaScreenSizeX = ancestor.getSize().getWidth();
        double javaScreenSizeY = ancestor.getSize().getHeight();

        // Suppose the component is at screen x 100, x is 500, the popup is 150 wide and the
        // window's right edge is at 700. Then 100+500+150 = 750 passes 700, so newx becomes 350
        // and the popup ends at the point.
        double popupSizeX = this.getPreferredSize().getWidth();
        double popupSizeY = this.getPreferredSize().getHeight();

        //if popup is off java screen or off the screen, open it to the other side
        if( ((comp.getLocationOnScreen().getX()+x+popupSizeX > javaScreenX+javaScreenSizeX) || (comp.getLocationOnScreen().getX()+x+popupSizeX > screenSizeX)))
          newx = x-popupSizeX;

        if(((comp.getLocationOnScreen().getY()+y+popupSizeY > javaScreenY+javaScreenSizeY) || (comp.getLocationOnScreen().getY()+y+popupSizeY > screenSizeY)))
            newy = y-popupSizeY;

    }
    catch(Exception e){
        // If the component has no window or is not on screen, the lookups fail and the popup opens
        // at the unchanged point.
        e.printStackTrace();
    }

    super.show(comp, (int)newx, (int)newy);

  }


}
