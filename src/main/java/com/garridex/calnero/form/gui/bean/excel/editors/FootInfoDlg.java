/*
 * Lets the user edit a list of footer entries, each a name and an Excel column, in a two-column
 * table, and returns them as one string. Two forms are used: the stored form
 * "name=Total,col=3#name=Sum,col=4" and the bare form "Total,3#Sum,4". The constructor turns the
 * stored form into the bare form, setDataVector splits the bare form into rows, and the OK handler
 * rebuilds the stored form from the table. The result lives in the static value field, which the
 * caller reads through getParmValue after the modal dialog is disposed. Cancel and window closing
 * put the opening string back.
 */
package com.garridex.calnero.form.gui.bean.excel.editors;

import I18N.I18NTools;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**Dialog for editing the footer entries (name and Excel column).
 */
public class FootInfoDlg extends JDialog {
  /**
   * Default entries in bare form: three localized names paired with columns 1, 2 and 3. Because
   * the field is static, whatever the last dialog left here carries into the next one.
   */
  public static String value=I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.15")+",1#"+I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.16")+",2#"+I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.17")+",3";
  public Vector columnVector = new Vector(2);
  /**
   * Row data, one Vector of cell strings per entry. DefaultTableModel keeps this vector as its own
   * data, so edits and removals in the table show up here as well.
   */
  public Vector rowVector=new Vector();
  JButton jButtonAdd = new JButton();
  JButton jButtonRemove = new JButton();
  DefaultTableModel model ;
  JScrollPane jScrollPane1 ;
  JButton jButton1 = new JButton();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JTable jTable1=new JTable();
  JButton jButton2 = new JButton();
  /**
   * The string the dialog was opened with; Cancel and window closing restore value to it, so an
   * empty one restores the empty string.
   */
  String initParm="";
  public FootInfoDlg(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
  }
  /**
   * The title and modal arguments are ignored; the dialog is always modal with an empty title. A
   * non-empty initParm replaces the shared value before the table is built, while an empty one
   * keeps the shared value, converted to the bare form when it holds the stored form.
   */
  public FootInfoDlg(Frame frame, String title, boolean modal,String initParm) {
    this(frame,"", true);
    if(initParm.length()>0){
      this.initParm=initParm;
      value=parseInitParem(initParm);
    }else if(value!=null&&value.startsWith("name=")){
      value=parseInitParem(value);
    }
    columnVector.addElement(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.4"));
    columnVector.addElement("Excel"+I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.34"));
    jScrollPane1= new JScrollPane();
    try {
      jbInit();
      pack();
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  /**
   * Keeps only the text after the first '=' in each comma piece, so keys are dropped and position
   * decides the column: "name=Total,col=3#name=Sum,col=4" gives "Total,3#Sum,4". Cells are joined
   * by ',' and rows by '#', and the trailing separator is cut off each time.
   */
  private String parseInitParem(String initP) {
    String val="";
    String tmpVal="";
    String preVal="";
    int i=0;
    //split the rows at #
    StringTokenizer space=new StringTokenizer(initP,"#");
    while(space.hasMoreTokens()){
      String tmp1=space.nextToken();
      // analyze this string as
      // name=aa,col=1
      StringTokenizer space2=new StringTokenizer(tmp1,",");
      preVal="";
      while(space2.hasMoreTokens()){
        String tmpStr=space2.nextToken();
        StringTokenizer space3=new StringTokenizer(tmpStr,"=");
        i=0;
        while(space3.hasMoreTokens()){
          String tmpStrStr=space3.nextToken();
          if(i==1){
            tmpVal=tmpStrStr;
          }
          i++;
        }
        preVal=preVal+tmpVal+",";
      }
      if(preVal.length()>0)
      preVal=preVal.substring(0,preVal.length()-1);
      val=val+preVal+"#";
    }
    if(val.length()>0) val=val.substring(0,val.length()-1);
    return val;
  }
  private void jbInit() throws Exception {
    setDataVector(value);
    model = new DefaultTableModel(rowVector,columnVector);
    jTable1 = new JTable(model);
    getContentPane().setLayout(borderLayout1);
    jButtonAdd.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.5"));
    jButtonAdd.addActionListener(
      new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonAdd_actionPerformed(e);
      }
    });
    jButtonRemove.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.6"));
    jButtonRemove.addActionListener(
      new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonRemove_actionPerformed(e);
      }
    });
    jButton1.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.7"));
    jButton1.addActionListener(
      new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    this.setTitle("");
    jButton2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    jButton2.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.8"));
    this.getContentPane().add(jScrollPane1,BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jTable1);
    this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButtonAdd, null);
    jPanel1.add(jButtonRemove, null);
    jPanel1.add(jButton1, null);
    jPanel1.add(jButton2, null);
  }
  public String getParmValue(){
    return value;
  }
  public void setParmValue(String val){
    this.value=val;
  }
  void jButtonAdd_actionPerformed(ActionEvent e) {
    addRowData();
  }
  /**
   * Each '#' piece becomes one row and each comma piece one cell, so "Total,3#Sum,4" adds the rows
   * [Total, 3] and [Sum, 4]; a piece with more commas gives a longer row. Rows are appended, never
   * cleared, and a null string adds nothing.
   */
  public void setDataVector(String string){
    if(string==null) return;
    StringTokenizer space=new StringTokenizer(string,"#");
    while(space.hasMoreTokens()){
      String tempString=space.nextToken();
      StringTokenizer equal=new StringTokenizer(tempString,",");
      Vector dataVector=new Vector(4);
      int i=0;
      while(equal.hasMoreTokens()){
        dataVector.addElement(equal.nextToken());
        i++;
      }
      rowVector.addElement(dataVector);
    }
  }
  /**
   * add a empty data to jtable
   */
  public void addRowData(){
    //add a empty data to jtable
    if(jTable1.getRowCount()==0){
      // An empty table gets one blank row. Its cells are null, so the check below sees an
      // unfinished last row and does not add a second one.
      Vector newDataVector=new Vector(2);
      newDataVector.addElement(null);
      newDataVector.addElement(null);
      rowVector.addElement(newDataVector);
      model.setDataVector(rowVector,columnVector);
    }
    //if this last row of all data is not null
    if(((Vector)rowVector.elementAt(rowVector.size()-1)).elementAt(0)!=null&&
        ((Vector)rowVector.elementAt(rowVector.size()-1)).elementAt(1)!=null){
      // A blank row is added only when both cells of the last row are filled, so pressing Add
      // several times never stacks blank rows.
      Vector newDataVector=new Vector(4);
      newDataVector.addElement(null);
      newDataVector.addElement(null);
      rowVector.addElement(newDataVector);
      model.setDataVector(rowVector,columnVector);
    }
  }

  void jButtonRemove_actionPerformed(ActionEvent e) {
    // Does nothing when no row is selected; removing from the model also removes the row from
    // rowVector.
    if(jTable1.getSelectedRow()!=-1)
      model.removeRow(jTable1.getSelectedRow());
  }

  void jButton1_actionPerformed(ActionEvent e) {
    String v="";
    String reval="";
    // Commits a cell that is still being typed in; otherwise its text would not be in the model
    // when it is read below.
    if(jTable1.isEditing()) jTable1.getCellEditor().stopCellEditing();
    for(int i=0;i<jTable1.getRowCount();i++){//combine string starts
      for(int j=0;j<2;j++){
        String val=(String)jTable1.getValueAt(i,j);
        // A null cell shows an error and returns without closing, which leaves value unchanged so
        // the user can fill the cell in.
        if(messageCheckNull(val,i,j)) return;
        if(j==0) val="name="+val;
        if(j==1) val="col="+val;
        String tmpVal=val+",";
        v=v+tmpVal;
      }
      // Drops the row's trailing comma, e.g. "name=Total,col=3," becomes "name=Total,col=3".
      v=v.substring(0,v.length()-1);
      String tmpVal=v+"#";
      v="";
      reval=reval+tmpVal;
    }
    if(reval.length()>0){
      reval=reval.substring(0,reval.length()-1);//drop the trailing '#'
      value=reval;
    }else{
      // An empty table gives null, not an empty string.
      value=null;
    }
    dispose();
  }

  void jButton2_actionPerformed(ActionEvent e) {
    value=initParm;
    dispose();
  }

  private boolean messageCheckNull(String val,int row,int col){
    String title="";
    String info="";
    // Makes the indexes one-based for the message, so the cell at row 0, column 1 is reported as
    // row 1, column 2.
    row++;col++;
    boolean reval=false;
    if(val==null){
      info=I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.9")+row+I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.10")+col+I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.11");
      JOptionPane.showMessageDialog(this,info,I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.12"),JOptionPane.ERROR_MESSAGE);
      reval=true;
    }
    return reval;
  }

  //closing the window restores the initial value
  protected void processWindowEvent(WindowEvent e) {
    // Only the closing event is handled, and it restores the opening string as Cancel does.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      value=initParm;
      dispose();
    }
  }
}
