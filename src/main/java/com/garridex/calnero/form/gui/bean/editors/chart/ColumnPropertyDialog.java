/*
 * A modal dialog that edits rows of three fields held as one string, with rows separated by '#'
 * and fields by ','. The constructor parses the string into rowVector, which backs a
 * DefaultTableModel under three localized column headers. The Add and Remove buttons change the
 * rows, and Ok serialises the table back into value and disposes the dialog. Callers read the
 * result through getParmValue after the modal show returns.
 */
package com.garridex.calnero.form.gui.bean.editors.chart;

import I18N.I18NTools;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class ColumnPropertyDialog extends JDialog {
  /**
   * Column headers; the string constructor adds exactly three, matching the three fields per row
   * that Ok reads.
   */
  public Vector columnVector = new Vector(3);
  /**
   * Row data, each element a Vector of cell strings; the table model is built on this same Vector
   * and is reset from it when a row is added.
   */
  public Vector rowVector = new Vector();
  /**
   * The encoded row string; after Ok it holds the rebuilt string, or null when the table has no
   * rows.
   */
  public String value = "";
  JButton jButtonAdd = new JButton();
  JButton jButtonRemove = new JButton();
  JButton jButtonOk = new JButton();
  DefaultTableModel model;
  JScrollPane jScrollPane1;
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JTable jTable1 = new JTable();

  public ColumnPropertyDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
  }

  public ColumnPropertyDialog(String value) {
    this(null, "Chart-" + I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.chart", "I18N.4"), true);
    // value and the headers must be set before jbInit, since jbInit builds the table model from
    // them.
    this.value = value;
    columnVector.addElement(I18NTools.getString(
        "com.garridex.calnero.form.gui.bean.editors.chart", "I18N.5"));
    columnVector.addElement(I18NTools.getString(
        "com.garridex.calnero.form.gui.bean.editors.chart", "I18N.6"));
    columnVector.addElement(I18NTools.getString(
        "com.garridex.calnero.form.gui.bean.editors.chart", "I18N.7"));

    jScrollPane1 = new JScrollPane();
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    // Parses value into rowVector before the model is created, so the table opens with the
    // existing rows.
    setDataVector(value);
    model = new DefaultTableModel(rowVector, columnVector);
    jTable1 = new JTable(model);

    this.getContentPane().setLayout(borderLayout1);
    jButtonAdd.setText(I18NTools.getString(
        "com.garridex.calnero.form.gui.bean.editors.chart", "I18N.8"));
    jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonAdd_actionPerformed(e);
      }
    });
    jButtonRemove.setText(I18NTools.getString(
        "com.garridex.calnero.form.gui.bean.editors.chart", "I18N.9"));
    jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonRemove_actionPerformed(e);
      }
    });
    jButtonOk.setText(I18NTools.getString(
        "com.garridex.calnero.form.gui.bean.editors.chart", "I18N.10"));
    jButtonOk.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonOk_actionPerformed(e);
      }
    });
    this.setTitle("");
    this.getContentPane().add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jTable1, new ColorEditor());
    this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButtonAdd, null);
    jPanel1.add(jButtonRemove, null);
    jPanel1.add(jButtonOk, null);

  }

  public String getParmValue() {
    return value;
  }

  public void setParmValue(String value) {
    this.value = value;
  }

  void jButtonAdd_actionPerformed(ActionEvent e) {
    addRowData();
  }

  /**
   * 表格初始值设定
   * @param value String
   */
  public void setDataVector(String value) {
    // For example "a,b,c#d,e,f" yields two rows [a,b,c] and [d,e,f]; StringTokenizer skips empty
    // tokens, so "a,,c" gives a two-cell row and an empty string gives no rows.
    StringTokenizer st = new StringTokenizer(value, "#");
    while (st.hasMoreTokens()) {
      String val = st.nextToken();
      StringTokenizer str = new StringTokenizer(val, ",");
      Vector vector = new Vector(3);
      int i = 0;
      while (str.hasMoreTokens()) {
        vector.addElement(str.nextToken());
        System.out.println(vector.elementAt(i));
        i++;
      }
      rowVector.addElement(vector);
    }
  }

  /**
   * 增加行
   */
  public void addRowData() {
    // An empty table always gets a blank three-cell row.
    if (jTable1.getRowCount() == 0) {
      Vector vt = new Vector(3);
      vt.addElement("");
      vt.addElement("");
      vt.addElement("");
      rowVector.addElement(vt);
      model.setDataVector(rowVector, columnVector);
    }
    else if ( ( (Vector) rowVector.elementAt(rowVector.size() - 1)).elementAt(0) !=
        null) {
      Vector vt = new Vector(3);
      vt.addElement("");
      vt.addElement("");
      vt.addElement("");
      rowVector.addElement(vt);
      model.setDataVector(rowVector, columnVector);
    }
  }

  /**
   * 减少行
   * @param e ActionEvent
   */
  void jButtonRemove_actionPerformed(ActionEvent e) {
    // getSelectedRow returns -1 when nothing is selected; removeRow also drops the row from
    // rowVector, which backs the model.
    if (jTable1.getSelectedRow() != -1) {
      model.removeRow(jTable1.getSelectedRow());
    }
  }

  /**
   * 完成
   * @param e ActionEvent
   */

  void jButtonOk_actionPerformed(ActionEvent e) {
    String tmp = "";
    String tmp2 = "";
    // Commits an edit in progress first, so the typed text is in the model before it is read.
    if (jTable1.isEditing()) {
      jTable1.getCellEditor().stopCellEditing();
    }
    // Each row becomes its first two fields plus its third wrapped in quotes, and rows are joined
    // by '#': [a,b,c] gives a,b,"c", after its trailing comma is cut, and two rows give
    // a,b,"c"#d,e,"f" once the last '#' is cut.
    for (int i = 0; i < jTable1.getRowCount(); i++) {
      for (int j = 0; j < 3; j++) {
        String str = (String) jTable1.getValueAt(i, j);
        if (j == 2) {
          str = "\"" + str + "\"" + ",";
        }
        else {
          str = str + ",";
        }
        tmp = tmp + str;
      }
      tmp = tmp.substring(0, tmp.length() - 1);
      tmp = tmp + "#";
      tmp2 = tmp2 + tmp;
      tmp = "";
    }
    // An empty table sets value to null rather than to an empty string.
    if (tmp2.length() > 0) {
      tmp2 = tmp2.substring(0, tmp2.length() - 1);
      value = tmp2;
    }
    else {
      value = null;
    }
    dispose();
  }
}
