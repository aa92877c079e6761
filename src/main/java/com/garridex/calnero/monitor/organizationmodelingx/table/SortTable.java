/*
 * JTable whose model is a SortFilterModel wrapping a DefaultTableModel built from the given rows,
 * so sorting reorders an index array and leaves the data in place. Clicking a sortable header
 * moves it to its next sort state, updates every header's TableHeaderValue through
 * AdjustTableHeadIcon, and then sorts by that column. The outer fields model, rows, sortColumn and
 * sortDirect are shared: the SortFilterModel constructor fills model and rows, sort sets the
 * column and direction, and each Row reads them while Arrays.sort compares. Column 0 is hidden and
 * holds the id that setSelectedIndex matches.
 */
package com.garridex.calnero.monitor.organizationmodelingx.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class SortTable extends JTable {
  
  private SortFilterModel sorter;
  private int sortColumn;
  private TableModel model;
  /**
   * Maps view rows to model rows: rows[r].index is the model row shown at view row r. It is
   * rebuilt on each build or refresh.
   */
  private Row[] rows;
  private int[] sortState;
  int sortDirect;    //升序还是降序标志
  int selectRow;
  public SortTable(Object[][] rowData,String[] columnname,String[] canSort) {
    initTable(rowData,columnname,canSort);
   this.getTableHeader().addMouseListener(this.new tableHeadMouseListener());
  }

  

  public void initTable(Object[][] rowData,String[] columnname,String[] canSort){
    buildeTable(rowData,columnname,canSort);
  }
  
  
  /**
   * canSort needs an entry for every column, and any value other than CANSORT leaves a column
   * unsortable. The local model here is not the model field; the SortFilterModel constructor sets
   * that field.
   */
  private void buildeTable(Object[][] rowData,String[] columnname,String[] canSort){
    DefaultTableModel model = new DefaultTableModel(rowData,columnname) ;
    sorter = new SortFilterModel(model) ;
    this.setModel(sorter) ;
    this.getTableHeader().setReorderingAllowed(false);
    this.getSelectionModel().setSelectionMode(
        ListSelectionModel.SINGLE_SELECTION) ;
    this.setRowSelectionAllowed(true) ;
    this.getSelectionModel().addListSelectionListener(this.new selectListener()) ;
    //设置自定义表头标题
    for (int i = 0; i < this.getColumnModel().getColumnCount(); i++) {
      this.getColumnModel().getColumn(i).setHeaderRenderer(new CustomedTableHeaderRenderer());
      int type = TableHeaderValue.CANNOTSORT;
      if(canSort[i].equals("CANSORT")){
        type = TableHeaderValue.NO_SORT;
      }
      if(canSort[i].equals("CANNOTSORT")){
        type = TableHeaderValue.CANNOTSORT;
      } 
      this.getColumnModel().getColumn(i).setHeaderValue(  new TableHeaderValue(columnname

        [i], type) );
    }
    
    //隐藏第一列id
    this.getColumnModel().getColumn(0).setMaxWidth(0);
    // Together with the zero maximum width, this hides column 0 on screen while its id stays
    // readable through the model.
    this.getColumnModel().getColumn(0).setMinWidth(0);
    this.getColumnModel().getColumn(0).setPreferredWidth(0);
  } 
  
  public  void  setSelectedIndex(String id)
  {
   int rownum = sorter.getRowCount();
   for(int i=0;i<rownum;i++)
   { 
   String rowid =sorter.getValueAt(i,0).toString();
   if(rowid.equals(id))
    {
    if(i>0){
     this.addRowSelectionInterval(i-1,i);
     this.scrollRectToVisible(getCellRect(i,this.getColumnCount()-1, true));
    }else{
     this.addRowSelectionInterval(0,0);
    }
   }
  }
  }
  

  public  void  setSelectedNUll()
  {
   int rownum = sorter.getRowCount();
   this.removeRowSelectionInterval(0,rownum-1); 
  }
 

  class selectListener implements ListSelectionListener {
  			 
    public void valueChanged(ListSelectionEvent e) {
    
    }
  }

  

  //点击表头事件监听
  class tableHeadMouseListener extends MouseAdapter {

    public void mouseClicked(MouseEvent event) {
      int tableColumn =
          SortTable.this.columnAtPoint( event.getPoint() );
      int modelColumn = 
          SortTable.this.convertColumnIndexToModel( tableColumn );
      // Header reordering is disabled, so the view and model column indexes match, and the model
      // index can safely look up the column's header.
      Object v = SortTable.this.getColumnModel().getColumn( modelColumn ).
             getHeaderValue();
      // Cycle: UP_SORT becomes DOWN_SORT, and DOWN_SORT or NO_SORT becomes UP_SORT. A CANNOTSORT
      // header leaves nextType at NO_SORT, so the check below skips sorting.
      int nextType = TableHeaderValue.NO_SORT;
    
      if ( v instanceof TableHeaderValue ) {
        int type = ((TableHeaderValue) v).sortType;
        if (type == TableHeaderValue.UP_SORT)
          nextType = TableHeaderValue.DOWN_SORT;
        if (type == TableHeaderValue.DOWN_SORT ||
            type == TableHeaderValue.NO_SORT)
          nextType = TableHeaderValue.UP_SORT;
      }
      if(nextType == TableHeaderValue.DOWN_SORT || nextType == TableHeaderValue.UP_SORT){
      AdjustTableHeadIcon(modelColumn, nextType);
      sorter.sort(modelColumn, nextType);
      }
    }
  }

  class SortFilterModel extends AbstractTableModel {
    public SortFilterModel(TableModel m) {
      model = m ;
      // Starts in identity order; for example, three rows give indexes 0, 1, 2.
      rows = new Row[model.getRowCount() ] ;
      for (int i = 0; i < rows.length; i++) {
        rows[i] = new Row() ;
        rows[i].index = i ;
      }
    }

    public void sort(int c, int sortType) {
    
      
      sortDirect = sortType;
      sortColumn = c ;
      // Sorting the Row objects only permutes indexes; firing a full data change then makes the
      // view redraw in the new order.
      Arrays.sort(rows) ;
      fireTableDataChanged() ;
    }

    public Object getValueAt(int r, int c) {
      // Example: after a sort leaves indexes 2, 0, 1, view row 0 reads model row 2.
      return model.getValueAt(rows[r].index, c) ;
    }

    public boolean isCellEditable(int r, int c) {
      return false ;
    }

    public void setValueAt(Object aValue, int r, int c) {
      model.setValueAt(aValue, rows[r].index, c) ;
    }

    public int getRowCount() {
      return model.getRowCount() ;
    }

    public int getColumnCount() {
      return model.getColumnCount() ;
    }

    public String getColumnName(int c) {
      return model.getColumnName(c) ;
    }
     
    public Class getColumnClass(int c) {
      return model.getColumnClass(c) ;
    }
  }
  private class Row implements Comparable {
    public int index ;
    public int compareTo(Object other) {
      Row otherRow = (Row) other ;
      Object a = model.getValueAt(index, sortColumn) ;
      Object b = model.getValueAt(otherRow.index, sortColumn) ;
      // Ascending (1) puts nulls first; descending (2) reverses both the comparison and where
      // nulls go. So b, null, a sorts as null, a, b ascending and as b, a, null descending. Any
      // other direction treats all rows as equal.
      if (sortDirect == 1) {
        if (a == null) {
          return b == null ? 0 : -1 ;
        } else if (b == null) {
          return 1 ;
        } else if (a instanceof Comparable) {
          return ((Comparable) a).compareTo(b) ;
        } else {
          return a.toString().compareTo(b.toString()) ;
        }
      } else if(sortDirect == 2) {
        if (a == null) {
          return b == null ? 0 : 1 ;
        } else if (b == null) {
          return -1 ;
        } else if (a instanceof Comparable) {
          return ((Comparable) b).compareTo(a) ;
        } else {
          return (b.toString()).compareTo(a.toString()) ;
        }

      }
      return 0;
    }
  }
  public void AdjustTableHeadIcon(int col, int type) {
  
    for (int i = 0; i < this.getColumnModel().getColumnCount(); i++) {
      if (i == col) {
        String name = ( (TableHeaderValue) this.getColumnModel().getColumn(i).
                       getHeaderValue()).text;
        this.getColumnModel().getColumn(i). setHeaderValue(new TableHeaderValue(name, type)); 
      } else {
        String name = ( (TableHeaderValue) this.getColumnModel().getColumn(i).
                       getHeaderValue()).text;
        int sorttype = ( (TableHeaderValue) this.getColumnModel().getColumn(i).
                        getHeaderValue()).sortType;
        // Other columns fall back to NO_SORT unless they are CANNOTSORT (0), so only the clicked
        // header keeps an ascending or descending state.
        if(sorttype!=0){
          sorttype = TableHeaderValue.NO_SORT;
        }
        this.getColumnModel().getColumn(i).setHeaderValue(new TableHeaderValue(name, sorttype));
      }
    }
    this.getTableHeader().repaint();
  }
  
  public String[] getSelectedRowInfo(){
    selectRow = getSelectedRow();
    // Returns null when no row is selected; otherwise returns one string per column, read through
    // the rows mapping, with null cells left null.
    if(selectRow==-1)
    	return null;
    else{
      int colnum = this.getColumnModel().getColumnCount();
      String[] res = new String[colnum];
      for(int i=0;i<colnum;i++)
      {
        Object va= model.getValueAt(rows[selectRow].index,i);
        if(va!=null)
      	res[i]= model.getValueAt(rows[selectRow].index,i).toString();
      }
      return res;
     }
  }
  
  
  /**
   * Rebuilds the model and headers from new data, so the headers return to their initial types and
   * the row order returns to the data's order.
   */
  public void refresh(Object[][] rowData,String[] columnname,String[] canSort){
    buildeTable(rowData,columnname,canSort);
  } 
}
