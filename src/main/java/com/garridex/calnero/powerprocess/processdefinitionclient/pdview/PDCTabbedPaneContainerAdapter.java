/*
 * Passes the tabbed pane's componentAdded container events to PDCTabbedPane.onComponentAdded;
 * jbInit registers it with the pane it is given.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

class PDCTabbedPaneContainerAdapter extends ContainerAdapter
{
    PDCTabbedPane adaptee;

    PDCTabbedPaneContainerAdapter( PDCTabbedPane adaptee )
    {
        this.adaptee = adaptee;
    }

    public void componentAdded( ContainerEvent e )
    {
        adaptee.onComponentAdded( e );
    }
}
