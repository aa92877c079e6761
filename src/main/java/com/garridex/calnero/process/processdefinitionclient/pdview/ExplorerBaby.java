/*
 * Draws the icon that ImageFactory returns for mIconType, scaled into a fixed 20 by 20 square;
 * setIconType picks another icon type for later paints.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

import com.garridex.calnero.process.processdefinitionclient.resource.ImageFactory;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

class ExplorerBaby extends JComponent
{
    private int mIconType = 46;

    public void setIconType(int iconType)
    {
        this.mIconType = iconType;
    }

    public void paint(Graphics g)
    {
        super.paint(g);

        setSize(20, 20);

        ImageIcon imgFolder = ImageFactory.getImageResource().getIcon(this.mIconType);

        g.drawImage(imgFolder.getImage(), 0, 0, 20, 20, null, null);
    }

}
