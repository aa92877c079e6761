/*
 * Supplies the explorer table with one row per File in tableData and three columns: the File
 * itself, its length, and its formatted last-modified time. Its column classes act as keys that
 * tie each column to a renderer registered by the explorer.
 */
package com.garridex.calnero.form.ftpclient;

import I18N.I18NTools;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class LocalFileTableModel extends AbstractTableModel {

	protected static final String[] columnNames =
	{
		I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.73"),
		I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.74"),
		I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.75")
	};
	/**
	 * Row data; every element must be a File, because getFileAt and getValueAt cast it.
	 */
	protected Vector tableData = null;

	public LocalFileTableModel() {
		this(new Vector());
	}

	public LocalFileTableModel(Vector tableData) {
		this.tableData = tableData;
	}

	/**
	 * Replaces the list without firing a model event; LocalFileExplorer.loadTable revalidates and
	 * repaints after calling it.
	 */
	public void setData(Vector tableData) {
		this.tableData = tableData;
	}

	public Vector getData() {
		return tableData;
	}

	public File getFileAt(int row) {
		return (File)tableData.elementAt(row);
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		return tableData.size();
	}

	public String getColumnName(int row) {
		return columnNames[row];
	}

	/**
	 * Returns renderer classes as column types, so JTable picks the renderer registered for each;
	 * if a class cannot be loaded, the AbstractTableModel default, Object, is used.
	 */
	public Class getColumnClass(int col) {
		if(col == 0) {
			try {
				return Class.forName("com.garridex.calnero.form.ftpclient.LocalFileCellRenderer");
			}
			catch(ClassNotFoundException e) {
			}
		}
		else if((col == 1) || (col == 2)) {
			try {
				Class numberRenderer = Class.forName("com.garridex.calnero.form.ftpclient.NumberCellRenderer");
				return numberRenderer;
			}
			catch(ClassNotFoundException e) {
			}
		}
		return super.getColumnClass(col);
	}

	public Object getValueAt(int row, int col) {
		File file = (File)tableData.elementAt(row);
		if (col == 0)
			return file;
		else if (col == 1)
			return new Long(file.length());
		else if (col == 2) {
			Date lastModified = new Date(file.lastModified());
			// Shows month, day and year on a 12-hour clock with an AM/PM marker; a new formatter
			// is built for each cell.
			SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
			return formatter.format(lastModified);
		}
		else
			return "";
	}

}
