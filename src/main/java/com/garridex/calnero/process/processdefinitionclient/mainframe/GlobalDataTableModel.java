/*
 * Table model that refuses edits to every cell, built from column headers and a starting count of
 * empty rows.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import javax.swing.table.DefaultTableModel;

/**
 * Read-only table model for jTable_GlobalData.
 */
class GlobalDataTableModel extends DefaultTableModel {
   private final ConditionInitDialog dialog;

   GlobalDataTableModel(ConditionInitDialog dialog, Object[] columnHeader,
                        int i) {
      super(columnHeader, i);
      this.dialog = dialog;
   }

   /**
    * Row and column are ignored, so every cell is read-only.
    */
   public boolean isCellEditable(int row, int column) {
      return false;

   }
}
