/*
 * Mouse listener that passes each click to the panel's global data type table handler.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ModelPropertyPanel$12 extends MouseAdapter {
    private final ModelPropertyPanel panel;
    
    ModelPropertyPanel$12(ModelPropertyPanel panel) {
        this.panel = panel;
    }
    
    /**
     * Runs after a press and release without movement, not on the press alone.
     */
    public void mouseClicked(MouseEvent event) {
        panel.jTable_GlobalDataType_mousePressed(event);
    }
}
