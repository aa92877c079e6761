/*
 * Lets the user build a condition expression as text, and accepts it only if ConditionParser.check
 * passes. The form data rows fill a read-only variable table and a map from each name to a type
 * code. The table, the operator combo with its value field, and the symbol buttons each insert
 * text at the caret of the expression area. The area holds the working copy and
 * conditionExpression holds the committed result. A caller presets both, shows the dialog, then
 * reads getConditionExpression; OK updates it after a successful check, and Cancel leaves it
 * untouched.
 */
package com.garridex.calnero.form.gui.bean.editors;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.gui.bean.editors.conditionparse.ConditionParser;
import com.garridex.calnero.form.gui.bean.support.database.FormDataBean;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

public class ConditionInitDialog extends JDialog {

  /**
   * Filled in jbInit with a code of "B", "N" or "S" for each variable name, chosen by the row's
   * type name. A variable whose type matches none of the listed names gets no entry. The whole map
   * goes to the parser on OK.
   */
  HashMap dataTypeCodes = new HashMap();

  JPanel jPanel1 = new JPanel();
  JScrollPane jScrollPane1 = new JScrollPane();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel jLabel1 = new JLabel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JScrollPane jScrollPane2 = new JScrollPane();
  JTextArea jTextArea_ConditionExpression = new JTextArea();
  JButton jButton_Ok = new JButton();
  JButton jButton_Cancel = new JButton();
  JButton jButton_AddVariable = new JButton();
  JButton jButton_RemoveVariable = new JButton();
  JButton jButton_Add = new JButton();
  JButton jButton_Subtract = new JButton();
  JButton jButton_Divide = new JButton();
  JButton jButton_Multiply = new JButton();
  JButton jButton_And = new JButton();
  JButton jButton_Or = new JButton();
  JButton jButton_Not = new JButton();
  JButton jButton_LeftBranch = new JButton();
  JButton jButton_RightBranch = new JButton();

  FormDataBean formData = new FormDataBean();
  ConditionParser parser = new ConditionParser();
  /**
   * The committed result. It stays "" until a caller or a successful OK sets it, so after Cancel
   * the getter returns whatever the caller preset.
   */
  String conditionExpression = "";

  String[] columnHeader = {I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.11"), I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.12")};
  /**
   * Field initializers run in textual order, so formData must be declared above this line. Each
   * row is read with the variable name at index 0 and the type name at index 1.
   */
  String[][] globalDataList = formData.getFormData();
  String[] logicName = {
                            I18NTools.getString("com.garridex.calnero.form.gui.bean.editors",
              "I18N.13"), I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.14"),
                            I18NTools.getString("com.garridex.calnero.form.gui.bean.editors",
              "I18N.15"), I18NTools.getString("com.garridex.calnero.form.gui.bean.editors",
              "I18N.16"),
                            I18NTools.getString("com.garridex.calnero.form.gui.bean.editors",
              "I18N.17"), I18NTools.getString("com.garridex.calnero.form.gui.bean.editors",
              "I18N.18")};
  /**
   * Parallel to logicName: the combo's selected index picks the symbol from this array. Both
   * arrays must keep the same six entries in the same order; for example, index 3 inserts ">=".
   */
  String[] logicOperate = {"<", "<=", ">", ">=", "=", "<>"};
  /**
   * Cells can't be edited, so the table serves only to pick a variable whose name is then inserted
   * into the expression.
   */
  DefaultTableModel globalDataModel = new DefaultTableModel(columnHeader, 0) {
    public boolean isCellEditable(int rowIndex,
                                  int vColIndex) {
      return false;
    }
  };

  JTable jTable_GlobalData = new JTable();
  JPanel jPanel4 = new JPanel();
  /**
   * Built from logicName, which must be initialized by a field above this one or the combo would
   * receive null.
   */
  JComboBox jComboBox_LogicOperate = new JComboBox(logicName);
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JTextField jTextField_Value = new JTextField();
  GridBagLayout gridBagLayout2 = new GridBagLayout();

  /**
   * Lays out the components, then packs the dialog to their preferred sizes. An exception during
   * setup is only printed, and the dialog is left partly built.
   */
  public ConditionInitDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * The owner is the designer's main frame and the dialog is not modal here. A caller that must
   * block until it closes sets modality itself, as ConditionPanel does.
   */
  public ConditionInitDialog() {
    this(FormDesigner.getMainFrame(), I18NTools.getString(
        "com.garridex.calnero.form.gui.bean.editors",
        "I18N.19"), false);
  }

  //初始化UI
  private void jbInit() throws Exception {
    // Every row must hold a non-null type string at index 1, because equals is called on it.
    if (globalDataList != null && globalDataList.length > 0) {
      for (int i = 0; i < globalDataList.length; i++) {
        globalDataModel.addRow(globalDataList[i]);
        // For example, a row {"count", "int"} maps count to "N" and {"flag", "boolean"} maps flag
        // to "B". A type such as "Date" still adds the row to the table but puts no code in the
        // map.
        if (globalDataList[i][1].equals("boolean"))
          dataTypeCodes.put(globalDataList[i][0], "B");
        else if (globalDataList[i][1].equals("short")
                 || globalDataList[i][1].equals("int")
                 || globalDataList[i][1].equals("long")
                 || globalDataList[i][1].equals("float")
                 || globalDataList[i][1].equals("double"))
          dataTypeCodes.put(globalDataList[i][0], "N");
        else if (globalDataList[i][1].equals("String")
                 || globalDataList[i][1].equals("char"))
          dataTypeCodes.put(globalDataList[i][0], "S");
      }
    }
    jPanel1.setLayout(gridBagLayout1);
    jLabel1.setText(I18NTools.getString(
        "com.garridex.calnero.form.gui.bean.editors", "I18N.20"));
    jButton_Ok.setText(I18NTools.getString(
        "com.garridex.calnero.form.gui.bean.editors", "I18N.2"));
    jButton_Ok.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Ok_actionPerformed(e);
      }
    });
    jButton_Cancel.setText(I18NTools.getString(
        "com.garridex.calnero.form.gui.bean.editors", "I18N.1"));
    jButton_Cancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Cancel_actionPerformed(e);
      }
    });
    jTextArea_ConditionExpression.setRows(2);
    jButton_AddVariable.setMaximumSize(new Dimension(40, 29));
    jButton_AddVariable.setMinimumSize(new Dimension(40, 29));
    jButton_AddVariable.setPreferredSize(new Dimension(40, 29));
    jButton_AddVariable.setMargin(new Insets(2, 2, 2, 2));
    jButton_AddVariable.setText(I18NTools.getString(
        "com.garridex.calnero.form.gui.bean.editors", "I18N.21"));
    jButton_AddVariable.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_AddVariable_actionPerformed(e);
      }
    });
    jButton_RemoveVariable.setPreferredSize(new Dimension(40, 29));
    jButton_RemoveVariable.setToolTipText(I18NTools.getString(
        "com.garridex.calnero.form.gui.bean.editors", "I18N.22"));
    jButton_RemoveVariable.setMargin(new Insets(2, 2, 2, 2));
    jButton_RemoveVariable.setText(I18NTools.getString(
        "com.garridex.calnero.form.gui.bean.editors", "I18N.23"));
    jButton_RemoveVariable.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_RemoveVariable_actionPerformed(e);
      }
    });
    jButton_Add.setPreferredSize(new Dimension(23, 29));
    jButton_Add.setMargin(new Insets(2, 2, 2, 2));
    jButton_Add.setText(I18NTools.getString(
        "com.garridex.calnero.form.gui.bean.editors", "I18N.24"));
    jButton_Add.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Add_actionPerformed(e);
      }
    });
    jButton_Subtract.setMargin(new Insets(2, 2, 2, 2));
    jButton_Subtract.setText(I18NTools.getString(
        "com.garridex.calnero.form.gui.bean.editors", "I18N.25"));
    jButton_Subtract.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Subtract_actionPerformed(e);
      }
    });
    jButton_Divide.setMargin(new Insets(2, 2, 2, 2));
    jButton_Divide.setText(I18NTools.getString(
        "com.garridex.calnero.form.gui.bean.editors", "I18N.26"));
    jButton_Divide.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Divide_actionPerformed(e);
      }
    });
    jButton_Multiply.setMargin(new Insets(2, 2, 2, 2));
    jButton_Multiply.setText(I18NTools.getString(
        "com.garridex.calnero.form.gui.bean.editors", "I18N.27"));
    jButton_Multiply.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Multiply_actionPerformed(e);
      }
    });
    jButton_And.setMargin(new Insets(2, 2, 2, 2));
    jButton_And.setText(I18NTools.getString(
        "com.garridex.calnero.form.gui.bean.editors", "I18N.28"));
    jButton_And.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_And_actionPerformed(e);
      }
    });
    jButton_Or.setMargin(new Insets(2, 2, 2, 2));
    jButton_Or.setText(I18NTools.getString(
        "com.garridex.calnero.form.gui.bean.editors", "I18N.29"));
    jButton_Or.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Or_actionPerformed(e);
      }
    });
    jButton_Not.setMargin(new Insets(2, 2, 2, 2));
    jButton_Not.setText(I18NTools.getString(
        "com.garridex.calnero.form.gui.bean.editors", "I18N.30"));
    jButton_Not.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Not_actionPerformed(e);
      }
    });
    jButton_LeftBranch.setPreferredSize(new Dimension(23, 29));
    jButton_LeftBranch.setMargin(new Insets(2, 2, 2, 2));
    jButton_LeftBranch.setText("(");
    jButton_LeftBranch.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_LeftBranch_actionPerformed(e);
      }
    });
    jButton_RightBranch.setPreferredSize(new Dimension(23, 29));
    jButton_RightBranch.setMargin(new Insets(2, 2, 2, 2));
    jButton_RightBranch.setText(")");
    jButton_RightBranch.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_RightBranch_actionPerformed(e);
      }
    });
    // Single selection matches AddVariable, which inserts only the one selected row's name.
    jTable_GlobalData.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jTable_GlobalData.setModel(globalDataModel);
    jLabel2.setText(I18NTools.getString(
        "com.garridex.calnero.form.gui.bean.editors", "I18N.31"));
    jLabel3.setText(I18NTools.getString(
        "com.garridex.calnero.form.gui.bean.editors", "I18N.32"));
    jPanel4.setLayout(gridBagLayout2);
    // Components are placed by gridy, not by the order they are added: row 0 is the label, 1 the
    // table, 2 the operator and value strip, 3 the symbol buttons, 4 the expression area and 5
    // OK/Cancel.
    getContentPane().add(jPanel1, BorderLayout.CENTER);
    // The internal padding of 99 by 148 enlarges the table's preferred size, so pack leaves room
    // for several rows.
    jPanel1.add(jScrollPane1,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH,
                                       new Insets(0, 0, 0, 0), 99, 148));
    jScrollPane1.getViewport().add(jTable_GlobalData, null);
    jPanel1.add(jLabel1,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(5, 5, 5, 0), 0, 0));
    jPanel1.add(jPanel2,
                new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(0, 0, 0, 0), 0, 1));
    jPanel1.add(jPanel3,
                new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH,
                                       new Insets(0, 0, 0, 0), 0, 0));
    jPanel3.add(jButton_Ok, null);
    jPanel3.add(jButton_Cancel, null);
    jPanel1.add(jScrollPane2,
                new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH,
                                       new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(jPanel4,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(0, 0, 0, 0), 0, 0));
    jPanel4.add(jLabel2,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 5, 0, 0), 0, 0));
    // The combo and the value field both take a horizontal weight of 1.0, so they share the
    // strip's extra width.
    jPanel4.add(jComboBox_LogicOperate,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(5, 5, 5, 5), 0, 0));
    jPanel4.add(jLabel3,
                new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 0, 0, 0), 0, 0));
    jPanel4.add(jTextField_Value,
                new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(0, 5, 0, 5), 0, 0));
    jScrollPane2.getViewport().add(jTextArea_ConditionExpression, null);

    // These buttons go into jPanel2 with its default layout, so the order of these calls is their
    // left-to-right order in the bar.
    jPanel2.add(jButton_AddVariable, null);
    jPanel2.add(jButton_RemoveVariable, null);
    jPanel2.add(jButton_Add, null);
    jPanel2.add(jButton_Subtract, null);
    jPanel2.add(jButton_Multiply, null);
    jPanel2.add(jButton_Divide, null);
    jPanel2.add(jButton_And, null);
    jPanel2.add(jButton_Or, null);
    jPanel2.add(jButton_Not, null);
    jPanel2.add(jButton_LeftBranch, null);
    jPanel2.add(jButton_RightBranch, null);
  }

  //“增加变量”按钮响应
  void jButton_AddVariable_actionPerformed(ActionEvent e) {
    // getSelectedRow returns -1 when nothing is selected; then no name is inserted and only the
    // comparison part below can be added.
    int selectedRow = jTable_GlobalData.getSelectedRow();
    if (selectedRow >= 0)
      jTextArea_ConditionExpression.insert(globalDataModel.getValueAt(
          selectedRow, 0).toString(),
                                           jTextArea_ConditionExpression.
                                           getCaretPosition());
    // The comparison part is added whether or not a variable was inserted. Each insert re-reads
    // the caret, so the pieces land one after another as the caret moves past inserted text. For
    // example, with row "age" selected, operator index 3 and value " 18 ", an empty area becomes
    // "age>=18". No spaces or quotes are added.
    if (jTextField_Value.getText().trim().length() > 0) {
      jTextArea_ConditionExpression.insert(logicOperate[
                                           jComboBox_LogicOperate.
                                           getSelectedIndex()],
                                           jTextArea_ConditionExpression.
                                           getCaretPosition());
      jTextArea_ConditionExpression.insert(jTextField_Value.getText().trim(),
                                           jTextArea_ConditionExpression.
                                           getCaretPosition());
      // Clearing the value means the next click without a new value inserts only a variable name.
      jTextField_Value.setText("");
    }
  }

  //“删除选定项”按钮响应
  void jButton_RemoveVariable_actionPerformed(ActionEvent e) {
    // Deletes only the highlighted text; with no selection the area is unchanged.
    jTextArea_ConditionExpression.replaceSelection(""); //删除
  }

  //“加法”按钮响应
  void jButton_Add_actionPerformed(ActionEvent e) {
    // The inserted character is fixed here and does not depend on the button label read from the
    // resources; these characters are what the parser sees.
    jTextArea_ConditionExpression.insert("+",
        jTextArea_ConditionExpression.
                                         getCaretPosition());
  }

  //“减法”按钮响应
  void jButton_Subtract_actionPerformed(ActionEvent e) {
    jTextArea_ConditionExpression.insert("-",
        jTextArea_ConditionExpression.
                                         getCaretPosition());
  }

  //“乘法”按钮响应
  void jButton_Multiply_actionPerformed(ActionEvent e) {
    jTextArea_ConditionExpression.insert("*",
        jTextArea_ConditionExpression.
                                         getCaretPosition());
  }

  //“除法”按钮响应
  void jButton_Divide_actionPerformed(ActionEvent e) {
    jTextArea_ConditionExpression.insert("/",
        jTextArea_ConditionExpression.
                                         getCaretPosition());
  }

  //“与”按钮响应
  void jButton_And_actionPerformed(ActionEvent e) {
    // And, or and not are written as the single characters "&", "|" and "!".
    jTextArea_ConditionExpression.insert("&",
        jTextArea_ConditionExpression.
                                         getCaretPosition());
  }

  //“或”按钮响应
  void jButton_Or_actionPerformed(ActionEvent e) {
    jTextArea_ConditionExpression.insert("|",
        jTextArea_ConditionExpression.
                                         getCaretPosition());
  }

  //“非”按钮响应
  void jButton_Not_actionPerformed(ActionEvent e) {
    jTextArea_ConditionExpression.insert("!",
        jTextArea_ConditionExpression.
                                         getCaretPosition());
  }

  //“(”按钮响应
  void jButton_LeftBranch_actionPerformed(ActionEvent e) {
    jTextArea_ConditionExpression.insert("(",
        jTextArea_ConditionExpression.
                                         getCaretPosition());
  }

  //“)”按钮响应
  void jButton_RightBranch_actionPerformed(ActionEvent e) {
    jTextArea_ConditionExpression.insert(")",
        jTextArea_ConditionExpression.
                                         getCaretPosition());
  }

  //“确定”按钮响应
  void jButton_Ok_actionPerformed(ActionEvent e) {
    // The trimmed text is checked together with the type codes. The result is stored and the
    // dialog closed only on success, so this path never commits text that failed the check.
    if (parser.check(jTextArea_ConditionExpression.getText().toString().trim(), //解析表达式
                     dataTypeCodes)) {
      // The committed value is trimmed, for example "  a>1 " becomes "a>1".
      setConditionExpression(jTextArea_ConditionExpression.getText().trim());
      dispose();
    }
    else    //表达式出错信息提示
      JOptionPane.showMessageDialog(new JButton(), I18NTools.
                                    getString(
          "com.garridex.calnero.form.gui.bean.editors", "I18N.33"),
                                    I18NTools.getString(
          "com.garridex.calnero.form.gui.bean.editors", "I18N.34"),
                                    JOptionPane.INFORMATION_MESSAGE);
  }

  //“取消”按钮响应
  void jButton_Cancel_actionPerformed(ActionEvent e) {
    // Closes without touching conditionExpression, so the caller reads back the value it preset.
    dispose();
  }

  /**
   * Meant to be read after the dialog closes; it returns "" unless something set the value.
   */
  String getConditionExpression() {
    return conditionExpression;
  }

  void setConditionExpression(String condition) {
    conditionExpression = condition;
  }

  /**
   * Sets only the editing area. The committed value is set separately through
   * setConditionExpression, so a caller that opens the dialog on existing text sets both.
   */
  void setjTextArea_ConditionExpression(String condition) {
    jTextArea_ConditionExpression.setText(condition);
  }

}
