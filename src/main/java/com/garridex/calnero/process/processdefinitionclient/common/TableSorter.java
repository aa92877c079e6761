package com.garridex.calnero.process.processdefinitionclient.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * A table model that shows the rows of another model sorted by one column. A click on a column
 * header of the table set by setTableHeader sorts by that column; a second click on the same
 * column reverses the order. Edits go to the row of the underlying model.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener {
    private final TableModel model;
    /**
     * viewToModel[viewRow] is the model row shown at viewRow; it is rebuilt in full on every sort
     * and every model change.
     */
    private Integer[] viewToModel = new Integer[0];
    /**
     * -1 means unsorted: rows appear in model order.
     */
    private int sortColumn = -1;
    private boolean ascending = true;

    public TableSorter(TableModel model) {
        this.model = model;
        model.addTableModelListener(this);
        reindex();
    }

    /** Sorts on header clicks of the given header. */
    public void setTableHeader(final JTableHeader header) {
        header.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int viewColumn = header.columnAtPoint(e.getPoint());
                if (viewColumn < 0) {
                    return;
                }
                // Columns may have been moved in the view, so the model index decides the sort
                // column.
                int column = header.getTable().convertColumnIndexToModel(viewColumn);
                // Clicking the sorted column again flips the order; another column starts
                // ascending.
                sortByColumn(column, column == sortColumn ? !ascending : true);
            }
        });
    }

    public void sortByColumn(int column, boolean ascending) {
        this.sortColumn = column;
        this.ascending = ascending;
        reindex();
        fireTableDataChanged();
    }

    private void reindex() {
        int rows = model.getRowCount();
        viewToModel = new Integer[rows];
        for (int i = 0; i < rows; i++) {
            viewToModel[i] = Integer.valueOf(i);
        }
        // A sort column beyond the model's columns, for example after a structure change, also
        // leaves the rows in model order.
        if (sortColumn < 0 || sortColumn >= model.getColumnCount()) {
            return;
        }
        // Arrays.sort on objects is stable, so rows with equal values keep their model order in
        // both directions.
        Arrays.sort(viewToModel, new Comparator() {
            public int compare(Object a, Object b) {
                int r = compareValues(model.getValueAt(((Integer) a).intValue(), sortColumn),
                        model.getValueAt(((Integer) b).intValue(), sortColumn));
                return ascending ? r : -r;
            }
        });
    }

    /** Nulls first; numbers (also numeric text) by value; everything else by its text. */
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        Double da = toNumber(a);
        Double db = toNumber(b);
        // Compares by value only when both sides are numeric: "9" sorts before "10", but "abc"
        // against 10 falls back to comparing text.
        if (da != null && db != null) {
            return da.compareTo(db);
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }

    private static Double toNumber(Object o) {
        if (o instanceof Number) {
            return Double.valueOf(((Number) o).doubleValue());
        }
        try {
            // Text counts as numeric if Double.valueOf accepts it after trimming, e.g. " 3.5 ".
            return Double.valueOf(o.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * viewRow must be below getRowCount(), or an ArrayIndexOutOfBoundsException follows.
     */
    public int modelIndex(int viewRow) {
        return viewToModel[viewRow].intValue();
    }

    public void tableChanged(TableModelEvent e) {
        // Reindexed before notifying, so listeners already read the new row count. A HEADER_ROW
        // event means the columns changed.
        reindex();
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
            fireTableStructureChanged();
        } else {
            fireTableDataChanged();
        }
    }

    public int getRowCount() {
        return viewToModel.length;
    }

    public int getColumnCount() {
        return model.getColumnCount();
    }

    public String getColumnName(int column) {
        return model.getColumnName(column);
    }

    public Class getColumnClass(int column) {
        return model.getColumnClass(column);
    }

    public Object getValueAt(int row, int column) {
        return model.getValueAt(modelIndex(row), column);
    }

    public boolean isCellEditable(int row, int column) {
        return model.isCellEditable(modelIndex(row), column);
    }

    public void setValueAt(Object value, int row, int column) {
        model.setValueAt(value, modelIndex(row), column);
    }
}
