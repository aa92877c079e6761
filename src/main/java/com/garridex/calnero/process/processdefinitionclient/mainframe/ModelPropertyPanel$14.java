/*
 * Mouse listener that passes each click to the panel's global data table handler.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ModelPropertyPanel$14 extends MouseAdapter {
    private final ModelPropertyPanel panel;
    
    ModelPropertyPanel$14(ModelPropertyPanel panel) {
        this.panel = panel;
    }
    
    /**
     * Runs after a press and release without movement, not on the press alone.
     */
    public void mouseClicked(MouseEvent event) {
        panel.jTable_GlobalData_mousePressed(event);
    }
}
