/*
 * Adapts a Vector of Upload objects to a Swing table, with one row per element in vector order and
 * five fixed columns: host, remote path, absolute local path, bytes transferred and attempt count.
 * The vector is held by reference, so changes to it, or a swap through setData, show up once the
 * table repaints; no table event is fired here.
 */
package com.garridex.calnero.form.ftpclient;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class PendingUploadsTableModel extends AbstractTableModel {

  /**
   * Backing list. Every element must be an Upload, since getItemAt and getValueAt cast to it.
   */
  protected Vector data = null;

  protected String columnNames[] = {
                                   "Host",          //0
                                   "Remote File",   //1
                                   "Local File",    //2
                                   "Bytes Transferred", //3
                                   "Attempts"       //4
  };

  public PendingUploadsTableModel() {
    this( new Vector() );
  }

  public PendingUploadsTableModel(Vector data) {
    this.data = data;
  }

  public void setData(Vector data) {
    this.data = data;
  }

  public Vector getData() {
    return this.data;
  }

  public Upload getItemAt(int row) {
    return (Upload) data.elementAt(row);
  }

  @Override
public int getColumnCount() {
    return columnNames.length;
  }

  @Override
public int getRowCount() {
    return data.size();
  }

  @Override
public String getColumnName(int col) {
    return columnNames[col];
  }

  @Override
public Object getValueAt(int row, int col) {
    Upload u = (Upload) data.elementAt(row);

    // Column indexes match positions in columnNames; any index outside 0 to 4 yields an empty
    // string.
    if( col == 0 )
      return u.getSite().getHost();

    else if( col == 1 )
      return u.getRemoteFile();

    else if( col == 2 )
      return u.getLocalFile().getAbsolutePath();

    else if( col == 3 )
      return new Long( u.getBytesTransferred() );

    else if( col == 4 )
      return new Integer( u.getNoOfTimesResumed() );

    else
      return "";
  }

}
