/*
 * Mouse listener that passes each click to the panel's data type table handler.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ModelPropertyPanel$13 extends MouseAdapter {
    private final ModelPropertyPanel panel;
    
    ModelPropertyPanel$13(ModelPropertyPanel panel) {
        this.panel = panel;
    }
    
    /**
     * Runs after a press and release without movement, not on the press alone.
     */
    public void mouseClicked(MouseEvent event) {
        panel.jTable_DataType_mousePressed(event);
    }
}
