/*
 * An action listener that hands each ActionEvent it receives to ps_actionPerformed on the
 * VirtualGroupPanel it was built with, without filtering it or keeping state.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VirtualGroupPanel_ps_actionAdapter implements ActionListener
{
    VirtualGroupPanel adaptee;

    VirtualGroupPanel_ps_actionAdapter(VirtualGroupPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.ps_actionPerformed(e);
    }
}
