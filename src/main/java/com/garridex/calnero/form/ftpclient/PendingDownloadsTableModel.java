/*
 * Table model that shows a Vector of Download objects as five read-only columns: host, remote
 * path, absolute local path, bytes transferred and resume count; the dialog swaps the vector
 * through setData.
 */
package com.garridex.calnero.form.ftpclient;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class PendingDownloadsTableModel extends AbstractTableModel
{
	protected Vector data=null;

	protected String[] columnNames={"Host", "Remote File", "Local File", "Bytes Transferred", "Attempts"};

	public PendingDownloadsTableModel()
	{
		// Starting with an empty vector lets getRowCount answer 0 before any data is loaded.
		this(new Vector());	
	}

	public PendingDownloadsTableModel(Vector data)
	{
		this.data=null;
		this.data=data;
	}

	public void setData(Vector data)
	{
		this.data=data;
	}
	
	public Vector getData()
	{
		return data;
	}

	public Download getItemAt(int row)
	{
		return (Download)data.elementAt(row);
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}
	
	public int getRowCount()
	{
		return data.size();
	}

	public String getColumnName(int col)
	{
		return columnNames[col]; 
	}

	
	public Object getValueAt(int row, int col)
	{
		Download d=(Download)data.elementAt(row);

		if(col==0)
			return d.getSite().getHost();
		else if(col==1)
			return d.getRemoteFile();
		else if(col==2)
			return d.getLocalFile().getAbsolutePath();
		else if(col==3)
			return new Long(d.getBytesTransferred());
		else if(col==4)
			return new Integer(d.getNoOfTimesResumed());
		
		// Columns outside 0..4 yield an empty string.
		return "";
	}
}
