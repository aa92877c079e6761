/*
 * Fetches the server's form list with a FORMLIST command while the dialog is being built, shows it
 * as a read-only table sorted by form name, and preselects the row whose name matches the name
 * passed in. Clicking a column header rebuilds the table model from the same fetched list, sorted
 * by that column. OK copies the selected row's id and name into formId and formName, which the
 * caller reads through the getters after the dialog is disposed. Cancel leaves them as they were.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.common.PDCCommonUtil;
import com.garridex.calnero.process.processdefinitionclient.config.Configeration;
import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSFormInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSFormListInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;
import com.garridex.calnero.wfclient.formtool.connect.ServletConnection;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

public class FormListDialog
    extends JDialog {
  JPanel panel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel jLabel1 = new JLabel();
  JPanel jPanel1 = new JPanel();
  JButton jButton_Ok = new JButton();
  JButton jButton_Cancel = new JButton();
  JScrollPane jScrollPane1 = new JScrollPane();
  FlowLayout flowLayout1 = new FlowLayout();
  JTable jTable_Form = new JTable();
  /**
   * Three columns, in the order sortByColumn fills each row: the form id, the form name and the
   * value of getFormFunc(). The OK handler reads columns 0 and 1.
   */
  String[] columnHeader = {"FORM-ID",
      "FORM"
      + I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.156")
      , "FORM"
      + I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.157")
  };
  /**
   * Cells report non-editable, so a double click selects a row instead of opening an editor. The
   * header listener builds its replacement models with the same override.
   */
  DefaultTableModel formListModel = new DefaultTableModel(columnHeader, 0) {
    public boolean isCellEditable(int row, int column) {
      return false;
    }
  };

  /**
   * These hold the dialog's result. formName also carries the caller's preselection in, so
   * pressing OK with no row selected returns the passed-in name unchanged, and formId stays empty.
   */
  String formId = "";
  String formName = "";

  ServletConnection con;
  /**
   * Filled once in jbInit and kept, so header clicks can re-sort without another server call. It
   * stays null if the fetch fails.
   */
  PDSFormListInfo formListInfo;

//Construct the dialog
  public FormListDialog(Frame frame, String title, boolean modal, String selectedFormName) {
    super(frame, title, modal);
    // Stored before jbInit runs, because jbInit ends by calling selectOldForm, which reads
    // formName.
    this.formName = selectedFormName;
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

  }

//Construct the dialog
  public FormListDialog() {
    this(null, "", false, "");
  }

//Component initialization
  void jbInit() throws Exception {
    try {
      // If the connection cannot be opened, the message is printed and con stays null.
      con = new ServletConnection(Configeration.getPDServer());
    }
    catch (IOException e1) {
      System.out.println(e1.getMessage());
    }
    jTable_Form.setModel(formListModel);
    jTable_Form.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jTable_Form.getTableHeader().addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        Point p = e.getPoint();
        // A fresh empty model is needed because sortByColumn only appends and inserts rows, so
        // refilling the old model would list every form twice. The field itself is replaced, so
        // the OK handler reads from the model that is on screen.
        formListModel = new DefaultTableModel(columnHeader, 0) {
          public boolean isCellEditable(int row, int column) {
            return false;
          }
        };

        // columnAtPoint gives the index of the column under the click, which becomes the sort
        // column.
        sortByColumn(formListInfo, jTable_Form.columnAtPoint(p));
        jTable_Form.setModel(formListModel);
        jTable_Form.revalidate();
      }

      public void mousePressed(MouseEvent e) {
      }

      public void mouseReleased(MouseEvent e) {
      }

      public void mouseEntered(MouseEvent e) {
      }

      public void mouseExited(MouseEvent e) {
      }
    });
    panel1.setLayout(gridBagLayout1);
    jLabel1.setText("FORM"
                    + I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
                                          "I18N.12"));
    jButton_Ok.setPreferredSize(new Dimension(60, 29));
    jButton_Ok.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
                                           "I18N.41"));
    jButton_Ok.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Ok_actionPerformed(e);
      }
    });
    jButton_Cancel.setPreferredSize(new Dimension(60, 29));
    jButton_Cancel.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
                                               "I18N.42"));
    jButton_Cancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Cancel_actionPerformed(e);
      }
    });
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    jPanel1.setLayout(flowLayout1);
    this.getContentPane().add(panel1);
    // Grid rows are the label at gridy 0, the table at 1 and the buttons at 2. Only the scroll
    // pane fills both ways, so extra space on resize goes to the table.
    panel1.add(jLabel1,
               new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                      , GridBagConstraints.WEST,
                                      GridBagConstraints.NONE,
                                      new Insets(5, 5, 0, 5), 0, 0));
    panel1.add(jPanel1,
               new GridBagConstraints(0, 2, 1, 1, 0.5, 0.0
                                      , GridBagConstraints.CENTER,
                                      GridBagConstraints.HORIZONTAL,
                                      new Insets(5, 0, 0, 5), 0, 0));
    jPanel1.add(jButton_Ok, null);

    jPanel1.add(jButton_Cancel, null);
    panel1.add(jScrollPane1,
               new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5
                                      , GridBagConstraints.CENTER,
                                      GridBagConstraints.BOTH,
                                      new Insets(5, 5, 0, 5), 0, 0));
    jScrollPane1.getViewport().add(jTable_Form, null);

    try {
      HashMap command = new HashMap();
      command.put("COMMAND", "FORMLIST");
      PDSReturnObject result = (PDSReturnObject) PDCCommonUtil.getExecuteResult(con, command);
      if (result.isSuccess()) {
        formListInfo = (PDSFormListInfo)result;
        // The first display is ordered by column 1, the form name, before the earlier selection is
        // looked up.
        sortByColumn(formListInfo, 1);
        selectOldForm();
      }
      else {
        // On failure the result is treated as a PDSErrorMessage, and its next object supplies the
        // printed text. No rows are added.
        PDSErrorMessage error = (PDSErrorMessage) ( (PDSErrorMessage)result).nextObject();
        System.out.println(error.getErrorMessage());
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      System.out.println(e.getMessage());
    }
  }

  void jButton_Ok_actionPerformed(ActionEvent e) {
    int selectedRow = jTable_Form.getSelectedRow();
    // With no selection getSelectedRow returns -1, so nothing is copied and the previous values
    // are kept.
    if (selectedRow >= 0) {
      setFormId(formListModel.getValueAt(selectedRow, 0).toString());
      setFormName(formListModel.getValueAt(selectedRow, 1).toString());
    }
    dispose();
  }

  void jButton_Cancel_actionPerformed(ActionEvent e) {
    dispose();
  }

  public void setFormId(String formId) {
    this.formId = formId;
  }

  public String getFormId() {
    return formId;
  }

  public void setFormName(String formName) {
    this.formName = formName;
  }

  public String getFormName() {
    return formName;
  }

  /**
   * Fills formListModel with one row per form by insertion sort, in ascending String.compareTo
   * order of the chosen column. Each new row goes before the first existing row whose cell is
   * greater or equal, otherwise at the end. It adds to whatever rows the model already holds, so
   * callers hand it an empty model.
   */
  private void sortByColumn(PDSFormListInfo formListInfo, int sortedColumn) {
    if (sortedColumn >= formListModel.getColumnCount()) {
      return; //if user clicked on the column that doesn't contains data
    }

    // The same formListInfo is read again on every header click, so reset() is called before the
    // first nextObject() of each pass.
    formListInfo.reset();
    PDSFormInfo formInfo = (PDSFormInfo)formListInfo.nextObject();
    Object form[] = new Object[ 3];
    form[0] = String.valueOf(formInfo.getFormID());
    form[1] = formInfo.getFormName();
    form[2] = formInfo.getFormFunc();

    // The first form is added directly, so the model always has at least one row and the inner
    // loop below has something to compare against.
    formListModel.addRow(form);
    while (formListInfo.hasMoreObjects()) {
      formInfo = (PDSFormInfo)formListInfo.nextObject();
      form[0] = String.valueOf(formInfo.getFormID());
      form[1] = formInfo.getFormName();
      form[2] = formInfo.getFormFunc();

      int length = formListModel.getRowCount();
      for (int i = 0; i < length; i++) {
        String cell = formListModel.getValueAt(i, sortedColumn).toString();
        // Example by name with B, A, C: B is added; A compares to B with a result ≤ 0 and goes in
        // at row 0, giving A, B; C is greater than both and is appended, giving A, B, C. Ids are
        // stored as strings, so they sort as text: "10" comes before "9".
        if (form[sortedColumn].toString().compareTo(cell) <= 0) {
          formListModel.insertRow(i, form);
          break;
        }
        else if (i == (length - 1)) {
          formListModel.addRow(form);
          break;
        }
      }
    }

  }

  /** 一開始顯示全部 form 的 list, 在所有 list 中找 way 已存在的 form. 如果有
      則將 list 的 selected item 設為 way 的值. */
  private void selectOldForm() {
    // Nothing is preselected when no name was passed in.
    if ( (formName == null) || (formName == "")) {
      return;
    }

    int index = -1;
    // The first row whose name equals formName exactly is chosen. Later rows with the same name
    // are ignored.
    for (int i = 0; i < formListModel.getRowCount(); i++) {
      if (formListModel.getValueAt(i, 1).toString().equals(formName)) {
        index = i;
        break;
      }
    }

    if (index != -1) {
      // changeSelection also scrolls the row into view when the table autoscrolls.
      // setRowSelectionInterval then makes that single row the whole selection.
      jTable_Form.changeSelection(index, 1, true, true);
      jTable_Form.setRowSelectionInterval(index, index);
    }
    else {
      return;
    }
  }
}
