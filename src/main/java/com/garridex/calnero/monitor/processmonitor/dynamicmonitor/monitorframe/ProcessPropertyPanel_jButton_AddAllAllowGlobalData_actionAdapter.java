/*
 * Forwards each action event to jButton_AddAllAllowGlobalData_actionPerformed on the
 * ProcessPropertyPanel given to the constructor, so a button listener can reach that package-level
 * handler.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProcessPropertyPanel_jButton_AddAllAllowGlobalData_actionAdapter implements ActionListener
{
    ProcessPropertyPanel adaptee;

    ProcessPropertyPanel_jButton_AddAllAllowGlobalData_actionAdapter(ProcessPropertyPanel adaptee) 
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) 
    {
        adaptee.jButton_AddAllAllowGlobalData_actionPerformed(e);
    }
}
