/*
 * A four-column table model with label, table.field, view and initial value, one row per entry of
 * FreeForm.fieldsList. It copies the list into an array at construction and serves all reads from
 * that copy. Edits arrive through setValueAt and update the copy. Only edits to the initial-value
 * column are also written back to the matching FieldProperties, which PageShowDialog then uses
 * when it builds the page. Column 1 cannot be edited.
 */
package com.garridex.calnero.cuckoo.freeform;

import I18N.I18NTools;

import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

/**
 * Table的数据模型
 */

public class MyTableModel extends AbstractTableModel {
    // 表的列名
    final String[] columnNames = {
            I18NTools.getString("com.garridex.calnero.cuckoo.freeform","I18N.26"),
            I18NTools.getString("com.garridex.calnero.cuckoo.freeform","I18N.27"),
            I18NTools.getString("com.garridex.calnero.cuckoo.freeform","I18N.0"),
            I18NTools.getString("com.garridex.calnero.cuckoo.freeform","I18N.28")};
    // 表中的数据
    Object[][] data;

    // 构造例程
        public  MyTableModel() {
            // This is a snapshot: entries added to or removed from the list later are not
            // reflected until a new model is built.
            LinkedList list=FreeForm.fieldsList;
            int size=list.size();
            // With an empty list, data stays null and getRowCount reports 0 rows.
            if(size==0) return ;
            data=new Object[size][4];            
            for(int i=0;i<size;i++) {
                FieldProperties d=(FieldProperties)list.get(i);
                data[i][0]=d.getLabel();
                // Shown as table.field, for example orders.id.
                data[i][1]=d.getTableName()+"."+d.getName();
                data[i][2]=d.view;
                data[i][3]=d.initValue;
            } 
        }
      
    
    public int getColumnCount() {return columnNames.length;}

    public int getRowCount() {return data == null ? 0 : data.length;}

    public String getColumnName(int col) {return columnNames[col]; }

    public Object getValueAt(int row, int col) {return data[row][col];}

    /**
     * This reads row 0, so it needs at least one row and a non-null value in column c.
     */
    public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }

    /*
     * Don't need to implement this method unless your table's
     * editable.
     */
    public boolean isCellEditable(int row, int col) {
        // Only the qualified column 1 is read-only.
        if (col == 1) {  return false; } else { return true;}
    }

    /*
     * Don't need to implement this method unless your table's
     * data can change.
     */
    public void setValueAt(Object value, int row, int col) {
        // Edits to columns 0 and 2 change only this copy. Only column 3 reaches the shared field
        // list.
        data[row][col] = value;
        if(col==3) { // 初始值
           FieldProperties d=(FieldProperties)FreeForm.fieldsList.get(row);
           // The cast requires the editor to supply a String.
           d.initValue=(String)value;
        }
        else if(col==2)  {// 域类型
           FieldProperties d=(FieldProperties)FreeForm.fieldsList.get(row); 
        }
        fireTableCellUpdated(row, col);
    }

}
