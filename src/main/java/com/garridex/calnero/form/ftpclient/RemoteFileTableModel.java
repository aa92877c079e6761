package com.garridex.calnero.form.ftpclient;

import I18N.I18NTools;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * The data model for the remote file table.
 * 
 */
public class RemoteFileTableModel extends AbstractTableModel {
	/**
	 * Our column names.
	 */
	protected static final String[] columnNames = {
		I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.73"),
		I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.74"),
		I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.75"),
		I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.116"),
		I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.117")};
	/**
	 * Row index map used by the sorter, rebuilt for new data and whenever the row count changes.
	 */
	int[] indexes;
	TableSorter sorter;
	/**
	 * The data.
	 */
	protected Vector tableData = null;

	/**
	 * Create an empty instance.
	 */
	public RemoteFileTableModel() {
		this(new Vector());
	}

	/**
	 * Create a model for the supplied data.
	 * @param tableData the data.
	 */
	public RemoteFileTableModel(Vector tableData) {
		// Set our data.
		this.tableData = tableData;
	}

	/**
	 * Sets the model data.
	 * @param tableData the data.
	 */
	public void setData(Vector tableData) {
		this.tableData = tableData;
		indexes = null;
	}

	/**
	 * Gets the model data.
	 * @return the model data.
	 */
	public Vector getData() {
		return tableData;
	}

	/**
	 * Gets a file at row i.
	 * @return a file at row i.
	 */
	public RemoteFile getFileAt(int row) {
		// Throws ArrayIndexOutOfBoundsException for a row outside the current data, so callers
		// must pass rows from the live table selection.
		return (RemoteFile) tableData.elementAt(getIndexes()[row]);
	}

	/**
	 * Returns the column count.
	 * @return the column count.
	 */
	public int getColumnCount() {
		return columnNames.length;
	}

	/**
	 * Returns the row count.
	 * @return the row count.
	 */
	public int getRowCount() {
		return tableData.size();
	}

	/**
	 * Gets a column's name.
	 * @param col the column index.
	 * @return the name of the column.
	 */
	public String getColumnName(int col) {
		return columnNames[col];
	}

	/**
	 * Gets the class of the requested column.
	 * @return the class of column col.
	 */
	public Class getColumnClass(int col) {
		// The column classes are the renderer classes themselves, and they serve only as keys that
		// route each column to its renderer in RemoteFileExplorer. Columns 1 to 4 all map to
		// NumberCellRenderer.
		if (col == 0)
			try {
				return Class.forName("com.garridex.calnero.form.ftpclient.RemoteFileCellRenderer");
			} catch (ClassNotFoundException exp) {
				return super.getColumnClass(col);
			}
		else if (col != 1 && col != 2 && col != 3 && col != 4)
			return super.getColumnClass(col);
		try {
			return Class.forName("com.garridex.calnero.form.ftpclient.NumberCellRenderer");
		} catch (ClassNotFoundException exp) {
			return super.getColumnClass(col);
		}
	}

	/**
	 * Gets the value at row and column (row, col).
	 */
	public Object getValueAt(int row, int col) {
		RemoteFile rf = (RemoteFile) tableData.elementAt(getIndexes()[row]);

		// Check each column.
		if (col == 0)
			return rf;
		else if (col == 1)
			return new Long(rf.getSize());
		else if (col == 2)
			return rf.getLastModified();
		else if (col == 3)
			return rf.getPermissions();
		else if (col == 4)
			return rf.getUser();

		// Only returned for a column index above 4, which getColumnCount never reports.
		return "";
	}

	/**
	 * The sorter is created lazily and kept, and listeners are then told that every row may have
	 * changed.
	 */
	public void sortByColumn(int column, boolean isAscent) {
		if (sorter == null)
			sorter = new TableSorter(this);

		sorter.sort(column, isAscent);
		fireTableDataChanged();
	}

	public int[] getIndexes() {
		int n = getRowCount();
		// The cached identity map is reused only while the row count is unchanged, and any change
		// in size rebuilds it as 0..n-1.
		if (indexes != null && indexes.length == n)
			return indexes;

		indexes = new int[n];
		for (int i = 0; i < n; i++) {
			indexes[i] = i;
		}
		return indexes;
	}
}
