/*
 * Passes mouse click events to participantTable_mouseClicked on the VirtualGroupPanel it holds;
 * all other mouse callbacks keep MouseAdapter's empty defaults.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class VirtualGroupPanel_participantTable_mouseAdapter extends MouseAdapter
{
    VirtualGroupPanel adaptee;

    VirtualGroupPanel_participantTable_mouseAdapter(VirtualGroupPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void mouseClicked(MouseEvent e)
    {
        adaptee.participantTable_mouseClicked(e);
    }
}
