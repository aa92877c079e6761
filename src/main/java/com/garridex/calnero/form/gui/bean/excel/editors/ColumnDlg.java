/*
 * Edits a list of column rows, each with four fields, in a modal table dialog and returns it as
 * text in which rows are joined by '#' and fields by ','. The constructor turns incoming key=value
 * text into bare values with parseInitParem, and jbInit loads them into rowVector through
 * setDataVector before building the table model. OK (jButton1) checks every cell, rebuilds the
 * key=value text into the static value and disposes the dialog. Cancel and window closing put
 * initParm back instead. Callers read the result with getParmValue after the modal show returns.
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class ColumnDlg extends JDialog {

  /**
   * Static, so every ColumnDlg reads and writes this one field and it keeps the last result
   * between dialogs; the default holds two rows in bare form.
   */
  public static String value = "1,0,8," + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.0") + "1#2,1,20," + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.0") + "2";
  public Vector columnVector = new Vector(4);
  public Vector rowVector = new Vector();
  JButton jButtonAdd = new JButton();
  JButton jButtonRemove = new JButton();
  DefaultTableModel model;
  JScrollPane jScrollPane1;
  JButton jButton1 = new JButton();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JTable jTable1 = new JTable();
  JButton jButton2 = new JButton();
  /**
   * Text the dialog was opened with; cancel and window closing restore value to it.
   */
  String initParm = "";

  public ColumnDlg(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
  }

  /**
   * The modal argument is not passed on; the dialog is always built modal. A non-empty initParem
   * replaces the shared value with its bare form before jbInit reads it, while an empty one leaves
   * whatever value is already there. The column headers must be in columnVector before jbInit
   * builds the model.
   */
  public ColumnDlg(java.awt.Frame parent, String title, boolean modal,String initParem) {
    this(parent, title, true);
    if (initParem.length() > 0) {
      this.initParm = initParem;
      this.value = this.parseInitParem(initParem);
    }
    this.columnVector.addElement("Excel" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.34"));
    this.columnVector.addElement(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.2"));
    this.columnVector.addElement(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.3"));
    this.columnVector.addElement(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.4"));
    jScrollPane1 = new JScrollPane();
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Keeps the second '='-separated part of each field, so "col=1,arrayid=0#col=2,arrayid=1"
   * becomes "1,0#2,1". StringTokenizer skips empty tokens, so an empty input returns an empty
   * string.
   */
  private String parseInitParem(String initP) {
    String val = "";
    String tmpVal = "";
    String preVal = "";
    int i = 0;
    StringTokenizer space = new StringTokenizer(initP, "#"); //取出初始值的行
    while (space.hasMoreTokens()) {
      String tmp1 = space.nextToken();
      StringTokenizer space2 = new StringTokenizer(tmp1, ","); //取出每行的逗号变量
      preVal = "";
      while (space2.hasMoreTokens()) {
        String tmpStr = space2.nextToken();
        StringTokenizer space3 = new StringTokenizer(tmpStr, "=");
        i = 0;
        while (space3.hasMoreTokens()) {
          String tmpStrStr = space3.nextToken();
          if (i == 1) {
            tmpVal = tmpStrStr;
          }
          i++;
        }

        preVal = preVal + tmpVal + ",";
      }
      if (preVal.length() > 0) {
        preVal = preVal.substring(0, preVal.length() - 1); //截去最后一个","
      }
      val = val + preVal + "#";
    }
    // Drops the '#' added after the last row.
    if (val.length() > 0) {
      val = val.substring(0, val.length() - 1);
    }
    return val;
  }

  private void jbInit() throws Exception {
    // A value still in key=value form (starting with "col=") is reduced to bare fields first; any
    // other value is loaded as is.
    this.setDataVector(this.value.startsWith("col=") ? this.parseInitParem(this.value) : this.value);
    // DefaultTableModel keeps rowVector as its data, so cell edits, addRowData and removeRow all
    // work on the same row vectors.
    model = new DefaultTableModel(rowVector, columnVector);
    jTable1 = new JTable(model);
    this.getContentPane().setLayout(borderLayout1);
    jButtonAdd.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.5"));
    jButtonAdd.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jButtonAdd_actionPerformed(e);
        }
      });
    jButtonRemove.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.6"));
    jButtonRemove.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jButtonRemove_actionPerformed(e);
        }
      });
    jButton1.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.7"));
    jButton1.addActionListener(new ActionListener() {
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
    jButton2.setActionCommand("");
    jButton2.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.8"));
    this.getContentPane().add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jTable1, null);
    this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButtonAdd, null);
    jPanel1.add(jButtonRemove, null);
    jPanel1.add(jButton1, null);
    jPanel1.add(jButton2, null);

  }

  public String getParmValue() {
    return this.value;
  }

  public void setParmValue(String val) {
    this.value = val;
  }

  void jButtonAdd_actionPerformed(ActionEvent e) {
    this.addRowData();
  }

  /**
   * Appends one row per '#' part to whatever rowVector already holds, each row holding its ','
   * fields as strings; because empty tokens are skipped, "1,,8" gives a row with only the cells 1
   * and 8.
   */
  public void setDataVector(String string) {
    StringTokenizer space = new StringTokenizer(string, "#");
    while (space.hasMoreTokens()) {
      String tempString = space.nextToken();
      StringTokenizer equal = new StringTokenizer(tempString, ",");
      Vector dataVector = new Vector(4);
      int i = 0;
      while (equal.hasMoreTokens()) {
        String tempS = equal.nextToken();
        dataVector.addElement(tempS);
        i++;
      }
      rowVector.addElement(dataVector);
    }
  }

  /**
   * On an empty table a blank four-cell row is added first; another blank row is appended only
   * when the last row's first two cells are filled, so repeated clicks on a blank last row add
   * nothing. Calling setDataVector on the model makes the table show the new row.
   */
  public void addRowData() {
    if (jTable1.getRowCount() == 0) {
      Vector newDataVector = new Vector(4);
      newDataVector.addElement(null);
      newDataVector.addElement(null);
      newDataVector.addElement(null);
      newDataVector.addElement(null);
      rowVector.addElement(newDataVector);
      model.setDataVector(rowVector, columnVector);
    }
    if (((Vector) rowVector.elementAt(rowVector.size() - 1)).elementAt(0) != null &&
        ((Vector) rowVector.elementAt(rowVector.size() - 1)).elementAt(1) != null) {
      Vector newDataVector = new Vector(4);
      newDataVector.addElement(null);
      newDataVector.addElement(null);
      newDataVector.addElement(null);
      newDataVector.addElement(null);
      rowVector.addElement(newDataVector);

      model.setDataVector(rowVector, columnVector);
    }
  }

  void jButtonRemove_actionPerformed(ActionEvent e) {
    // getSelectedRow returns -1 when nothing is selected, and in that case no row is removed.
    if (jTable1.getSelectedRow() != -1) {
      model.removeRow(jTable1.getSelectedRow());

    }
  }

  /**
   * Returns true after showing an error that names the cell 1-based, so index row 0, column 2 is
   * reported as row 1, column 3; empty text is not null and passes.
   */
  private boolean messageCheckNull(String val, int row, int col) {
    String title = "";
    String info = "";
    row++;
    col++;
    boolean reval = false;
    if (val == null) {
      info = I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.9") + row + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.10") +
          col + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.11");
      javax.swing.JOptionPane.showMessageDialog(this, info, I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.12"),
                                                javax.swing.JOptionPane.ERROR_MESSAGE);
      reval = true;
    }
    return reval;
  }

  /**
   * Turns each row into key=value text, so the row 1,0,8,x becomes
   * col=1,arrayid=0,width=8,displayinfo=x, and joins the rows with '#'. The first null cell shows
   * a message and returns, which leaves the dialog open and value unchanged.
   */
  void jButton1_actionPerformed(ActionEvent e) {
    String v = "";
    String reval = "";
    // Commits the cell still being typed into, or its new text would not be in the model when the
    // cells are read below.
    if (jTable1.isEditing()) {
      jTable1.getCellEditor().stopCellEditing();
    }
    for (int i = 0; i < jTable1.getRowCount(); i++) {
      for (int j = 0; j < 4; j++) {
        String val = (String) jTable1.getValueAt(i, j);
        if (this.messageCheckNull(val, i, j)) {
          return;
        }
        if (j == 0) {
          val = "col=" + val;
        }
        if (j == 1) {
          val = "arrayid=" + val;
        }
        if (j == 2) {
          val = "width=" + val;
        }
        if (j == 3) {
          val = "displayinfo=" + val;
        }
        String tmpVal = val + ",";
        v = v + tmpVal;
      }
      // Removes the trailing comma; every row has four fields, so v is not empty here.
      v = v.substring(0, v.length() - 1);
      String tmpVal = v + "#";
      v = "";
      reval = reval + tmpVal;
    }
    // With no rows the result is an empty string.
    if (reval.length() > 0) {
      reval = reval.substring(0, reval.length() - 1);
      this.value = reval;
    }
    else {
      this.value = "";
    }
    value = this.value;
    this.dispose();
  }

  void jButton2_actionPerformed(ActionEvent e) {
    // Cancel puts back the text the dialog opened with.
    this.value = initParm;
    this.dispose();
  }

  //重载处理窗体事件
  protected void processWindowEvent(WindowEvent e) {
    // Closing from the title bar acts like cancel.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      this.value = initParm;
      this.dispose();
    }

  }

}
