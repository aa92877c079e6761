/*
 * Popup menu that, before showing, shifts left or up by its own preferred size when the requested
 * point would push it past the right or bottom edge of its window or of the screen, so it opens on
 * the other side of the point.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.Component;
import java.awt.Toolkit;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class AutoPositionJPopupMenu extends JPopupMenu {
    @Override
    public void show(Component comp, int x, int y) {
        
        // If comp has no window ancestor or is not on screen, the calls below throw; the exception
        // is printed and the menu opens at the unchanged x, y.
        Component ancestor = SwingUtilities.getWindowAncestor(comp);
        
        double newx = x;
        double newy = y;
        
        try {
            
            double screenSizeX = Toolkit.getDefaultToolkit().getScreenSize().getWidth();
            // 30 pixels are taken off the screen height before the bottom check.
            double screenSizeY = Toolkit.getDefaultToolkit().getScreenSize().getHeight() - 30;
            
            double javaScreenX = ancestor.getLocationOnScreen().getX();
            double javaScreenY = ancestor.getLocationOnScreen().getY();
            double javaScreenSizeX = ancestor.getSize().getWidth();
            double javaScreenSizeY = ancestor.getSize().getHeight();
            
            double popupSizeX = getPreferredSize().getWidth();
            double popupSizeY = getPreferredSize().getHeight();
            
            // flip the popup to the other side of the point if it would leave the window or the screen
            if ((comp.getLocationOnScreen().getX() + x + popupSizeX > javaScreenX + javaScreenSizeX)
                || (comp.getLocationOnScreen().getX() + x + popupSizeX > screenSizeX)
            ) {
                // Example: comp at screen x 100, x 500, popup 200 wide, window right edge 700:
                // 100+500+200 = 800 > 700, so the popup starts at x 300.
                newx = x - popupSizeX;
            }
           
            if ((comp.getLocationOnScreen().getY() + y + popupSizeY > javaScreenY + javaScreenSizeY)
                || (comp.getLocationOnScreen().getY() + y + popupSizeY > screenSizeY)
            ) {
                newy = y - popupSizeY;
            }
            
        } catch (Exception e) {
            
            e.printStackTrace();
            
        }
        
        super.show(comp, (int)newx, (int)newy);
        
    }
}
