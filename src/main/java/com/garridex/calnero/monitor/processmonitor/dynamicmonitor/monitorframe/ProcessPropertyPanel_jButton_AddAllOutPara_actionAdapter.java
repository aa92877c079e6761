/*
 * Forwards each action event to jButton_AddAllOutPara_actionPerformed on the ProcessPropertyPanel
 * given to the constructor, so a button listener can reach that package-level handler.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProcessPropertyPanel_jButton_AddAllOutPara_actionAdapter implements ActionListener
{
    ProcessPropertyPanel adaptee;

    ProcessPropertyPanel_jButton_AddAllOutPara_actionAdapter(ProcessPropertyPanel adaptee) 
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) 
    {
        adaptee.jButton_AddAllOutPara_actionPerformed(e);
    }
}
