package com.garridex.calnero.cuckoo.freeform;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * A DefaultTableModel whose isCellEditable returns false for every row and column, so the table's
 * UI never starts an edit.
 */
class MyDefaultTableModel extends DefaultTableModel {   
  
    public  MyDefaultTableModel() {
        super();
    }
    public  MyDefaultTableModel(Vector v,int r) {
        super(v,r); 
    }
    
    public boolean isCellEditable(int row, int col) {
        return false; 
    }
   
}
