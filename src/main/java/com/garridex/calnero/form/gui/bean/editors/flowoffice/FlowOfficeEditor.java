/*
 * A modal dialog that edits a space-separated list of key=value pairs as a two-column table. The
 * constructor parses the incoming string into rowVector, builds the table model from it and lays
 * out the buttons. Add and Remove change the rows. OK commits any open cell edit, serialises the
 * rows back into value and writes the result to the owning FlowOfficePanel's text field and
 * property editor. setPanel must be called before OK is pressed.
 */
package com.garridex.calnero.form.gui.bean.editors.flowoffice;

import I18N.I18NTools;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

public class FlowOfficeEditor
    extends JDialog
{
  /**
   * Holds the two localized column headers and is filled in the constructor before the model is
   * built.
   */
  public Vector columnVector = new Vector(2); //数据模型横坐标栏

  public int rowNumber = -1; //选中行号

  /**
   * Each element is a Vector of token pieces split on '='. "a=1" gives key a and value 1, while
   * "a=b=c" gives three elements.
   */
  public Vector rowVector = new Vector(); //数据模型纵坐标栏

  /**
   * The text being edited; getString replaces it with the serialised table when OK is pressed.
   */
  String value;

  FlowOfficePanel        panel;

  JButton jButtonAdd    = new JButton ();
  JButton jButtonRemove = new JButton ();
  JButton jButtonOK     = new JButton ();
  JButton jButtonCancel = new JButton ();
  DefaultTableModel      model;
  JTable  jTable1;
  JScrollPane jScrollPane1;

  public FlowOfficeEditor (Frame frame, String title, boolean modal , String value)
  {
    super (frame, title, modal);    
    setTitle(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.flowoffice", "I18N.0")); //$NON-NLS-1$ //$NON-NLS-2$
    this.setSize(450,350);
    columnVector.addElement(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.flowoffice", "I18N.1")); //$NON-NLS-1$ //$NON-NLS-2$
    columnVector.addElement(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.flowoffice", "I18N.2")); //$NON-NLS-1$ //$NON-NLS-2$
    this.value = value;
    // Parsing must happen before the model is built from rowVector. If it fails, for example on a
    // null value, the error is printed and the dialog opens with the rows parsed so far.
    try {      
      setDataVector(value);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    model = new DefaultTableModel(rowVector, columnVector);
    jTable1 = new JTable(model);
    jScrollPane1 = new JScrollPane();
    jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public FlowOfficePanel getPanel() {
    return panel;
  }

  public void setPanel(FlowOfficePanel panel) {
    this.panel = panel;
  }

  private void jbInit () throws Exception
  {
    // Uses absolute positioning, so every component gets fixed bounds chosen to fit the 450x350
    // dialog size.
    getContentPane ().setLayout (null);
    jButtonAdd.setBounds(new Rectangle(69, 294, 65, 26));
    jButtonAdd.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.flowoffice", "I18N.3")); //$NON-NLS-1$ //$NON-NLS-2$
    jButtonAdd.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {    	
        jButtonAdd_actionPerformed(e);
      }
    });
    jButtonRemove.setBounds(new Rectangle(148, 294, 65, 26));
    jButtonRemove.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.flowoffice", "I18N.4")); //$NON-NLS-1$ //$NON-NLS-2$
    jButtonRemove.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonRemove_actionPerformed(e);
      }
    });
    this.setResizable(true);
    this.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        this_windowClosing(e);
      }
    });
    
    
    
    jScrollPane1.setBounds(new Rectangle(7, 8, 432, 274));
    jButtonOK.setBounds(new Rectangle(228, 294, 65, 26));
    jButtonOK.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.flowoffice", "I18N.5")); //$NON-NLS-1$ //$NON-NLS-2$
    jButtonOK.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonOK_actionPerformed(e);
      }
    });
    jButtonCancel.setBounds(new Rectangle(307, 294, 83, 26));
    jButtonCancel.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.flowoffice", "I18N.6")); //$NON-NLS-1$ //$NON-NLS-2$
    jButtonCancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonCancel_actionPerformed(e);
      }
    });
    getContentPane().add(jScrollPane1, null);
    getContentPane ().add (jButtonCancel, null);
    getContentPane ().add (jButtonAdd, null);
    getContentPane ().add (jButtonRemove, null);
    getContentPane().add(jButtonOK, null);
    jScrollPane1.getViewport().add(jTable1, null);
  }

  void jButtonAdd_actionPerformed (ActionEvent e)
  {    
      this.addRowData();
  }
  /**
   * Splits on spaces and keeps only tokens that contain '='. For example, "a=1 b=2 x" appends rows
   * [a, 1] and [b, 2] and skips x.
   */
  public void setDataVector(String string) throws Exception{
    StringTokenizer space = new StringTokenizer(string," ");
    while(space.hasMoreTokens()){
     String tempString = space.nextToken();
     boolean useful = false;
     for(int i=0;i<tempString.length();i++){
       if(tempString.charAt(i)=='='){
        useful = true;
        break;
       }
     }
     if(useful){
       StringTokenizer equal = new StringTokenizer(tempString,"=");
       Vector dataVector = new Vector(2);
       while(equal.hasMoreTokens()){
             dataVector.addElement(equal.nextToken());
       }
       rowVector.addElement(dataVector);
     }
    }

  }
  /**
   * Rebuilds value from rowVector, trimming each key and value. For example, rows [a, 1] and [b,
   * ""] give "a=1 b=null " with a trailing space.
   */
  public void getString()throws Exception{
    StringBuffer buffer = new StringBuffer();
    Enumeration emu = rowVector.elements();
    while(emu.hasMoreElements()){
      Vector rowData = ((Vector)emu.nextElement());
      // Rows whose key is null or empty are left out entirely, while an empty value is written as
      // the literal text null.
      if(rowData.elementAt(0)!=null&&!rowData.elementAt(0).equals("")){
        buffer.append(((String)rowData.elementAt(0)).trim());
        buffer.append("=");
        buffer.append(rowData.elementAt(1)==null||rowData.elementAt(1).equals("")?"null":((String)rowData.elementAt(1)).trim());
        buffer.append(" ");
      }
    }
    this.value = buffer.toString();
  }

  public void addRowData()
  {
    // When the table is empty a blank row is always added; otherwise the check below allows only
    // one blank-key row at the end.
    if(jTable1.getRowCount() == 0)
    {
      Vector newDataVector = new Vector(2);
      newDataVector . addElement ("");
      newDataVector.addElement("");
      rowVector . addElement (newDataVector);
      model . setDataVector (rowVector, columnVector);
      return;
    }
    // only add a new row when the last row already has a key
    if(((Vector)rowVector.elementAt(rowVector.size()-1)).elementAt(0)==null||((Vector)rowVector.elementAt(rowVector.size()-1)).elementAt(0).equals("")){
    }else{
      Vector newDataVector = new Vector(2);
      newDataVector . addElement ("");
      newDataVector . addElement ("");
      rowVector . addElement (newDataVector);
      // Resetting the data vector makes the table redisplay with the new row.
      model.setDataVector(rowVector,columnVector);
    }
  }

  void jButtonRemove_actionPerformed (ActionEvent e)
  {
    // getSelectedRow is -1 when nothing is selected, so Remove does nothing in that case.
    if(jTable1.getSelectedRow()!=-1){
      model.removeRow(jTable1.getSelectedRow());

      }
  }

  public void focusGained (FocusEvent e)
  {
    System.out.println ("Gained");
    // Returns early when no row is selected, or when the selected row has an empty key or a null
    // value.
    if (jTable1.getSelectedRow () == -1)
    {
      return;
    }
    if(jTable1.getValueAt (jTable1.getSelectedRow(),0)==null||jTable1.getValueAt (jTable1.getSelectedRow(),0).equals("")||jTable1.getValueAt (jTable1.getSelectedRow(),1)==null){
      return;
    }else if(jTable1.getValueAt (jTable1.getSelectedRow(),1)==""){

    }
  }

  public void focusLost (FocusEvent e)
  {
    System.out.println ("lost");
  }


  /**
   * Closing the window writes nothing back, so it behaves like Cancel.
   */
  void this_windowClosing (WindowEvent e)
  {
  }

  void jButtonOK_actionPerformed (ActionEvent e)
  {
    // Stopping the editor commits text still being typed in a cell before the rows are serialised.
    if (jTable1.isEditing()) {
      jTable1.getCellEditor().stopCellEditing();
    }
    try {
      getString();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    // Relies on setPanel having been called; the panel's editor receives the same string shown in
    // its text field.
    panel.jTextField.setText(value);
    panel.editor.setValue(value);
    this.dispose();
  }

  void jButtonCancel_actionPerformed (ActionEvent e)
  {
    this.dispose();
  }
}
