/*
 * Edits rows of two fields (column and array id) in a modal table dialog, the two-column twin of
 * the four-field column dialog. Incoming key=value text is reduced to bare values by
 * parseInitParem, loaded into rowVector by setDataVector, and shown through a DefaultTableModel
 * built on that vector. OK rebuilds "col=..,arrayid=.." rows joined by '#' into the static value,
 * while cancel and window closing restore initParm. The result is read with getParmValue once the
 * modal show returns.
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

public class ColumnModelDlg extends JDialog {

  /**
   * Static and shared by all instances; the default is two bare rows, "1,0" and "2,1".
   */
  public static String value = "1,0#2,1";
  public Vector columnVector = new Vector(2);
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
  String initParm = "";

  public ColumnModelDlg(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
  }

  /**
   * The value and modal arguments are not used: the title starts empty and the dialog is always
   * modal. A non-empty initParem replaces the shared value with its bare form, so
   * "col=3,arrayid=2" becomes "3,2" before jbInit loads it.
   */
  public ColumnModelDlg(java.awt.Frame parent, String value, boolean modal, String initParem) {
    this(parent, "", true);
    if (initParem.length() > 0) {
      this.initParm = initParem;
      this.value = this.parseInitParem(initParem);
    }

    this.columnVector.addElement("Excel" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.1"));
    this.columnVector.addElement(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.2"));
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
   * Keeps the second '='-separated part of each ',' field and rejoins the rows with '#', so
   * "col=1,arrayid=0#col=2,arrayid=1" gives "1,0#2,1"; an empty input gives an empty string.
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
    if (val.length() > 0) {
      val = val.substring(0, val.length() - 1);
    }
    return val;
  }

  private void jbInit() throws Exception {
    // Any '=' in the value counts as key=value form and is reduced to bare fields; otherwise the
    // value is loaded as is.
    this.setDataVector(this.value.indexOf("=") >= 0 ? this.parseInitParem(this.value) : this.value);
    // The model uses rowVector as its data, so addRowData and removeRow change the same vectors
    // the table shows.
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
   * Each '#' part becomes one row of its ',' fields, added after any rows already in rowVector;
   * empty fields are skipped by StringTokenizer.
   */
  public void setDataVector(String string) {
    StringTokenizer space = new StringTokenizer(string, "#");
    while (space.hasMoreTokens()) {
      String tempString = space.nextToken();
      StringTokenizer equal = new StringTokenizer(tempString, ",");
      Vector dataVector = new Vector(2);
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
   * Adds a blank two-cell row to an empty table, then appends another only if the last row has
   * both cells filled, so clicking on a blank last row adds nothing.
   */
  public void addRowData() {
    if (jTable1.getRowCount() == 0) {
      Vector newDataVector = new Vector(2);
      newDataVector.addElement(null);
      newDataVector.addElement(null);
      rowVector.addElement(newDataVector);
      model.setDataVector(rowVector, columnVector);
    }
    if (((Vector) rowVector.elementAt(rowVector.size() - 1)).elementAt(0) != null &&
        ((Vector) rowVector.elementAt(rowVector.size() - 1)).elementAt(1) != null) {
      Vector newDataVector = new Vector(2);
      newDataVector.addElement(null);
      newDataVector.addElement(null);
      rowVector.addElement(newDataVector);

      model.setDataVector(rowVector, columnVector);
    }
  }

  void jButtonRemove_actionPerformed(ActionEvent e) {
    // With no selection getSelectedRow is -1 and nothing is removed.
    if (jTable1.getSelectedRow() != -1) {
      model.removeRow(jTable1.getSelectedRow());

    }
  }

  /**
   * Turns each row into "col=<c>,arrayid=<a>", so the row 1,0 becomes col=1,arrayid=0, and joins
   * the rows with '#'. Cells are not checked, so a null cell is written as the text null by string
   * concatenation.
   */
  void jButton1_actionPerformed(ActionEvent e) {
    // Commits the cell being edited, so its typed text is in the model before the cells are read.
    if (jTable1.isEditing()) {
      jTable1.getCellEditor().stopCellEditing();
    }
    String v = "";
    String reval = "";
    for (int i = 0; i < jTable1.getRowCount(); i++) {
      for (int j = 0; j < 2; j++) {
        String val = (String) jTable1.getValueAt(i, j);

        if (j == 0) {
          val = "col=" + val;
        }
        if (j == 1) {
          val = "arrayid=" + val;
        }

        String tmpVal = val + ",";
        v = v + tmpVal;
      }
      // Removes the trailing comma after the second field.
      v = v.substring(0, v.length() - 1);
      String tmpVal = v + "#";
      v = "";
      reval = reval + tmpVal;
    }
    // With no rows the stored value is an empty string.
    if (reval.length() > 0) {
      reval = reval.substring(0, reval.length() - 1);
      this.value = reval;
    }
    else {
      this.value = "";
    }
    this.dispose();
  }

  void jButton2_actionPerformed(ActionEvent e) {
    // Cancel restores the text the dialog opened with.
    this.value = initParm;
    this.dispose();
  }

  //重载处理窗体事件
  protected void processWindowEvent(WindowEvent e) {
    // Closing from the title bar is handled like cancel.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      this.value = initParm;
      this.dispose();
    }
  }

}
