/*
 * An action listener that passes each ActionEvent unchanged to modifyButton_actionPerformed on the
 * VirtualGroupPanel given at construction, and keeps no other state.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VirtualGroupPanel_modifyButton_actionAdapter implements ActionListener
{
    VirtualGroupPanel adaptee;

    VirtualGroupPanel_modifyButton_actionAdapter(VirtualGroupPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.modifyButton_actionPerformed(e);
    }
}
