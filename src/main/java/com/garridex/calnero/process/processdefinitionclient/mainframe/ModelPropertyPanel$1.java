/*
 * Table model built from the given column names and row count, with no cell editable.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import javax.swing.table.DefaultTableModel;

class ModelPropertyPanel$1 extends DefaultTableModel {
    private final ModelPropertyPanel panel;
    
    ModelPropertyPanel$1(ModelPropertyPanel panel, Object[] columnNames, int rowCount) {
        super(columnNames, rowCount);
        this.panel = panel;
    }
    
    public boolean isCellEditable(int row, int column) {
        // False for every cell, so JTable never opens an editor.
        return false;
    }
}
