/*
 * Forwards each mouse click on the OK button to ToolFrame.OK_mouseClicked on the dialog given to
 * its constructor.
 */
package com.garridex.calnero.distribute.genkeystore;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ToolFrame_OK_mouseAdapter extends MouseAdapter
{
    ToolFrame adaptee;

    ToolFrame_OK_mouseAdapter(ToolFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void mouseClicked(MouseEvent e)
    {
        adaptee.OK_mouseClicked(e);
    }
}
