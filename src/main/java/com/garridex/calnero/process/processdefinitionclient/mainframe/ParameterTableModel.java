/*
 * Swing table model for parameter rows, created with column names and an initial row count, where
 * only columns from index 2 onward accept edits.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import javax.swing.table.DefaultTableModel;

class ParameterTableModel extends DefaultTableModel {
    private final RemoteSubProcessPanel self;
    /**
     * length becomes the number of empty rows DefaultTableModel creates initially.
     */
    ParameterTableModel( RemoteSubProcessPanel self, Object [] columName, int length){
        super(columName,length);
        this.self = self;
    }
    // only the value column is editable
    public boolean isCellEditable(int row, int col){
        // Columns 0 and 1 stay read-only; any index of 2 or more returns true.
        if (col > 1)
            return true;
        else
            return false;
    }
}
