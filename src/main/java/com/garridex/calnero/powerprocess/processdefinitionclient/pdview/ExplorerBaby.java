/*
 * Paints one icon from the image factory, chosen by a numeric type, stretched to 20 by 20 pixels
 * at the component's origin.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

import com.garridex.calnero.powerprocess.processdefinitionclient.resource.ImageFactory;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

class ExplorerBaby
    extends JComponent {
    private int iconType = 46;
    public ExplorerBaby() {
    }

    public void setIconType(int icontype) {
      this.iconType = icontype;
    }

    public void paint(Graphics g) {
        super.paint(g);
        // The size is forced to 20 by 20 on every paint, whatever a layout manager assigned.
        setSize(20, 20);
        ImageIcon icon = ImageFactory.getImageResource().getIcon(this.iconType);
        g.drawImage(icon.getImage(), 0, 0,20,20, null, null);
    }
}
