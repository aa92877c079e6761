/*
 * An action listener that passes each ActionEvent unchanged to addButton_actionPerformed on the
 * VirtualGroupPanel given at construction, and keeps no other state.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VirtualGroupPanel_addButton_actionAdapter implements ActionListener
{
    VirtualGroupPanel adaptee;

    VirtualGroupPanel_addButton_actionAdapter(VirtualGroupPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.addButton_actionPerformed(e);
    }
}
