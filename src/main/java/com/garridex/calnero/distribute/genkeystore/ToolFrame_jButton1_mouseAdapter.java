/*
 * Forwards each mouse click on the Choose button to ToolFrame.chooseButton_mouseClicked on the
 * dialog passed to its constructor.
 */
package com.garridex.calnero.distribute.genkeystore;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ToolFrame_jButton1_mouseAdapter extends MouseAdapter
{
    ToolFrame adaptee;

    ToolFrame_jButton1_mouseAdapter(ToolFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void mouseClicked(MouseEvent e)
    {
        adaptee.chooseButton_mouseClicked(e);
    }
}
