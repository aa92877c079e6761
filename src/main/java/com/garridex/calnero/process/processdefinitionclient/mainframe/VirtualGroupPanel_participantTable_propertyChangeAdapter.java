/*
 * A property change listener that passes every PropertyChangeEvent, whatever the property name,
 * straight to participantTable_propertyChange on the VirtualGroupPanel supplied at construction.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class VirtualGroupPanel_participantTable_propertyChangeAdapter implements PropertyChangeListener
{
    VirtualGroupPanel adaptee;

    VirtualGroupPanel_participantTable_propertyChangeAdapter(VirtualGroupPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void propertyChange(PropertyChangeEvent e)
    {
        adaptee.participantTable_propertyChange(e);
    }
}
