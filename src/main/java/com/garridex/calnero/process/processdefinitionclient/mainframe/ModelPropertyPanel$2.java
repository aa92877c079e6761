/*
 * Table model made from the given column names and row count, with every cell read-only.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import javax.swing.table.DefaultTableModel;

class ModelPropertyPanel$2 extends DefaultTableModel {
    private final ModelPropertyPanel panel;
    
    ModelPropertyPanel$2(ModelPropertyPanel panel, Object[] columnNames, int rowCount) {
        super(columnNames, rowCount);
        this.panel = panel;
    }
    
    public boolean isCellEditable(int row, int column) {
        // Returning false for all cells keeps JTable from starting an edit.
        return false;
    }
}
