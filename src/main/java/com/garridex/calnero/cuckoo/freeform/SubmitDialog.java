/*
 * Builds the list of insert and update entries for a free-form page, one entry per table, and
 * writes it back to the shared FreeForm.submit vector. The constructor fills the table list from
 * FreeForm.result and selects its first row. That selection fires jList1_valueChanged, which
 * rebuilds two field tables: one for the fields to write and one for the update conditions.
 * Pressing OK turns the selected rows into a SubmitField in jList3, replacing any entry for the
 * same table. FreeForm.submit is rewritten only when jButtonClose2 copies jList3 back before
 * opening PageShowDialog.
 */
package com.garridex.calnero.cuckoo.freeform;

import I18N.I18NTools;

import com.garridex.calnero.cuckoo.DbField;
import com.garridex.calnero.form.FormDesigner;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableColumn;

public class SubmitDialog extends JDialog {
  private JCheckBox jCheckBox1 = new JCheckBox();
  private JScrollPane jScrollPane2 = new JScrollPane();
  /**
   * Table names taken from FreeForm.result; single selection, and each change rebuilds both field
   * tables.
   */
  private JList jList1 = new JList(new DefaultListModel());
  private JLabel jLabel1 = new JLabel();
  private JButton jButtonClose3 = new JButton();
  private JButton jButtonClose2 = new JButton();
  private JButton jButtonClose1 = new JButton();
  private JLabel jLabel2 = new JLabel();
  private ButtonGroup buttonGroup1 = new ButtonGroup();
  private JRadioButton jRadioButton1 = new JRadioButton();
  private JRadioButton jRadioButton2 = new JRadioButton();
  private JButton jButtonOk = new JButton();
  private JScrollPane jScrollPane3 = new JScrollPane();
  /**
   * Pending SubmitField entries, shown through their toString text; at most one per table name,
   * compared ignoring case.
   */
  private JList jList3 = new JList(new DefaultListModel());
  private JLabel jLabel3 = new JLabel();
  JButton jButtonDel = new JButton();
  private JScrollPane jScrollPane5 = new JScrollPane();
  /**
   * Fields of the selected table to be written. It is replaced by a new JTable on every table
   * selection, so any old reference goes stale.
   */
  private JTable jTable1 = new JTable();
  private JScrollPane jScrollPane6 = new JScrollPane();
  /**
   * Condition fields for an update; it is enabled only while the update radio button is selected.
   */
  private JTable jTable2 = new JTable();

  /**
   * Any exception from jbInit is printed and the dialog is still filled, so a layout failure
   * leaves a partly built but usable window.
   */
  public SubmitDialog(Frame parent, String title, boolean modal) {
    super(parent, title, modal);
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    // init
    Vector tables = FreeForm.result.getTables();
    DefaultListModel dm = (DefaultListModel) jList1.getModel();
    for (int i = 0; i < tables.size(); i++) {
      dm.addElement( (String) tables.get(i));
    }
    // The selection listener is already attached in jbInit, so selecting row 0 here fills jTable1
    // and jTable2 at once.
    if (dm.getSize() > 0) {
      jList1.setSelectedIndex(0);
    }

    // This overrides the checkbox default set in jbInit: it starts ticked, with OK enabled, only
    // when entries already exist.
    boolean hasSubmit = FreeForm.submit.size() !=0;
    jCheckBox1.setSelected(hasSubmit);
    jButtonOk.setEnabled(hasSubmit);

    DefaultListModel m = (DefaultListModel)jList3.getModel();
    // Entries already saved are loaded into the working list; FreeForm.submit itself is not
    // touched until jButtonClose2 is pressed.
    for (int i = 0;  i < FreeForm.submit.size(); i++) {
      m.addElement((SubmitField) FreeForm.submit.get(i));
    }
  }

  /**
   * Uses the designer's main frame as owner; jbInit later replaces the empty title and makes the
   * dialog modal.
   */
  public SubmitDialog() {
    this(FormDesigner.getMainFrame(), "", false);
  }


  void jbInit() throws Exception {
    this.setModal(true);
    this.setTitle(I18NTools.getString("com.garridex.calnero.cuckoo.freeform",
                                      "I18N.37"));
    // With a null layout, every component is placed by the absolute setBounds rectangles below, so
    // moving or resizing one means editing its numbers by hand.
    this.getContentPane().setLayout(null);
    jCheckBox1.setForeground(Color.red);
    jCheckBox1.setSelected(true);
    jCheckBox1.setText(I18NTools.getString(
                           "com.garridex.calnero.cuckoo.freeform",
                           "I18N.38"));
    jCheckBox1.setBounds(new Rectangle(5, 16, 238, 26));
    jCheckBox1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jCheckBox1_actionPerformed(e);
      }
    });
    jScrollPane2.setBorder(BorderFactory.createLoweredBevelBorder());
    jScrollPane2.setBounds(new Rectangle(25, 59, 174, 123));
    jLabel1.setText(I18NTools.getString(
        "com.garridex.calnero.cuckoo.freeform", "I18N.40") + "(" +
                    I18NTools.getString(
        "com.garridex.calnero.cuckoo.freeform", "I18N.41") + "Ctrl" +
                    I18NTools.getString(
        "com.garridex.calnero.cuckoo.freeform", "I18N.42") + ")" +
                    I18NTools.getString(
        "com.garridex.calnero.cuckoo.freeform", "I18N.16"));
    jLabel1.setBounds(new Rectangle(25, 41, 591, 18));
    jButtonClose3.setText(I18NTools.getString(
        "com.garridex.calnero.cuckoo.freeform", "I18N.5"));
    jButtonClose3.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonClose3_actionPerformed(e);
      }
    });
    jButtonClose3.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jButtonClose3_mouseClicked(e);
      }
    });

    jButtonClose2.setText(I18NTools.getString(
        "com.garridex.calnero.cuckoo.freeform", "I18N.4"));
    jButtonClose2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonClose2_actionPerformed(e);
      }
    });
    jButtonClose2.setBounds(new Rectangle(514, 397, 78, 29));
    jButtonClose2.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jButtonClose2_mouseClicked(e);
      }
    });
    jButtonClose1.setText(I18NTools.getString(
        "com.garridex.calnero.cuckoo.freeform", "I18N.3"));
    jButtonClose1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonClose1_actionPerformed(e);
      }
    });
    jButtonClose1.setBounds(new Rectangle(422, 397, 78, 29));
    jButtonClose1.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jButtonClose1_mouseClicked(e);
      }
    });
    jLabel2.setText(I18NTools.getString(
        "com.garridex.calnero.cuckoo.freeform", "I18N.43"));
    jLabel2.setBounds(new Rectangle(24, 189, 191, 18));
    jRadioButton1.setSelected(true);
    jRadioButton1.setText("insert");
    jRadioButton1.setBounds(new Rectangle(215, 188, 70, 26));
    jRadioButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jRadioButton1_actionPerformed(e);
      }
    });
    jRadioButton2.setText("update");
    jRadioButton2.setBounds(new Rectangle(215, 210, 69, 26));
    jRadioButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jRadioButton2_actionPerformed(e);
      }
    });
    jButtonOk.setBounds(new Rectangle(609, 278, 59, 29));
    jButtonOk.setText(I18NTools.getString(
        "com.garridex.calnero.cuckoo.freeform", "I18N.44"));
    jButtonOk.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonOk_actionPerformed(e);
      }
    });
    jScrollPane3.setBorder(BorderFactory.createLoweredBevelBorder());
    jScrollPane3.setBounds(new Rectangle(24, 303, 579, 80));
    jLabel3.setText(I18NTools.getString(
        "com.garridex.calnero.cuckoo.freeform", "I18N.45"));
    jLabel3.setBounds(new Rectangle(231, 237, 83, 18));
    // This listener must be attached before the constructor selects the first table, or the field
    // tables would stay empty at first.
    jList1.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        jList1_valueChanged(e);
      }
    });
    jButtonDel.setBounds(new Rectangle(608, 318, 59, 29));
    jButtonDel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonDel_actionPerformed(e);
      }
    });
    jButtonDel.setText(I18NTools.getString(
        "com.garridex.calnero.cuckoo.freeform", "I18N.46"));
    jList3.setBackground(SystemColor.info);
    jScrollPane5.setBounds(new Rectangle(202, 59, 470, 125));
    jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jScrollPane6.setBounds(new Rectangle(295, 218, 308, 82));
    // Condition rows start disabled to match the default insert radio button.
    jTable2.setEnabled(false);
    jTable1.setCellSelectionEnabled(true);
    this.getContentPane().add(jScrollPane2, null);
    jScrollPane2.getViewport().add(jList1, null);
    this.getContentPane().add(jButtonDel, null);
    this.getContentPane().add(jButtonClose3, null);
    this.getContentPane().add(jButtonClose2, null);
    this.getContentPane().add(jButtonClose1, null);
    this.getContentPane().add(jScrollPane3, null);
    this.getContentPane().add(jButtonOk, null);
    this.getContentPane().add(jScrollPane5, null);
    this.getContentPane().add(jRadioButton1, null);
    this.getContentPane().add(jRadioButton2, null);
    this.getContentPane().add(jLabel3, null);
    this.getContentPane().add(jScrollPane6, null);
    this.getContentPane().add(jLabel1, null);
    this.getContentPane().add(jCheckBox1, null);
    this.getContentPane().add(jLabel2, null);
    jScrollPane6.getViewport().add(jTable2, null);
    jScrollPane5.getViewport().add(jTable1, null);
    jScrollPane3.getViewport().add(jList3, null);
    // Grouping makes insert and update mutually exclusive; their own handlers only toggle jTable2.
    buttonGroup1.add(jRadioButton2);
    buttonGroup1.add(jRadioButton1);
  }

  void jButtonClose3_mouseClicked(MouseEvent e) {

  }

  void jButtonClose3_mousePressed(MouseEvent e) {


  }

  void jButtonClose3_mouseReleased(MouseEvent e) {

  }

  void jButtonClose3_mouseEntered(MouseEvent e) {

  }

  void jButtonClose3_mouseExited(MouseEvent e) {

  }

  void jButtonClose2_mouseClicked(MouseEvent e) {

  }

  void jButtonClose2_mousePressed(MouseEvent e) {

  }

  void jButtonClose2_mouseReleased(MouseEvent e) {

  }

  void jButtonClose2_mouseEntered(MouseEvent e) {

  }

  void jButtonClose2_mouseExited(MouseEvent e) {

  }

  void jButtonClose1_mouseClicked(MouseEvent e) {

  }

  void jButtonClose1_mousePressed(MouseEvent e) {

  }

  void jButtonClose1_mouseReleased(MouseEvent e) {

  }

  void jButtonClose1_mouseEntered(MouseEvent e) {

  }

  void jButtonClose1_mouseExited(MouseEvent e) {

  }


  /**
   * Clamps the dialog size to the screen, then centres it. For a 1024x768 screen and a 716x471
   * dialog, the location is (154, 148).
   */
  void setLocation(JDialog dialog) {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = dialog.getSize();
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }
    dialog.setLocation( (screenSize.width - frameSize.width) / 2,
                       (screenSize.height - frameSize.height) / 2);
  }

  /**
   * Opens FieldsDialog without saving jList3, so entries added here and not yet saved are dropped.
   */
  void jButtonClose1_actionPerformed(ActionEvent e) {
    FieldsDialog fieldsDialog = new FieldsDialog();
    fieldsDialog.setModal(true);
    fieldsDialog.setBounds(new Rectangle(1,1,716,471));
    setLocation(fieldsDialog);
    // This dialog is disposed before the modal show() blocks, so it does not stay open behind the
    // new one.
    this.dispose();
    fieldsDialog.show();
  }

  /**
   * Rebuilds FreeForm.submit from scratch in list order. An empty list stores an empty vector,
   * which later makes the checkbox start unticked.
   */
  void jButtonClose2_actionPerformed(ActionEvent e) {
    DefaultListModel dm = (DefaultListModel) jList3.getModel();
    FreeForm.submit = new Vector(10);
    if (dm.getSize() > 0) {
      for (int i = 0; i < dm.size(); i++) {
        FreeForm.submit.addElement( (SubmitField)dm.get(i));
      }
    }

    PageShowDialog pageDialog = new PageShowDialog();
    pageDialog.setBounds(new Rectangle(1,1,716,471));
    setLocation(pageDialog);
    this.dispose();
    pageDialog.show();
  }

  void jButtonClose3_actionPerformed(ActionEvent e) {
    this.dispose();
  }

  /**
   * Unticking also clears every pending entry; ticking again does not restore them.
   */
  void jCheckBox1_actionPerformed(ActionEvent e) {
    jButtonOk.setEnabled(jCheckBox1.isSelected());
    DefaultListModel model = (DefaultListModel)jList3.getModel();
    model.removeAllElements();
  }

  /**
   * Returns the String values of all selected indices in model order. It assumes a
   * DefaultListModel holding Strings.
   */
  Vector getListSelectedIndex(JList list) {
    Vector v = new Vector(10);
    DefaultListModel dm = (DefaultListModel)list.getModel();
    for (int i = 0; i < dm.size(); i++) {
      if (list.isSelectedIndex(i)) {
        v.addElement( (String) dm.get(i));
      }
    }
    return v;
  }


  /**
   * Sizes only columns 0 to 2 (label 20%, name 60%, type 15%) from the table's preferred width;
   * the null column keeps its default. For a width of 400, that gives 80, 240 and 60.
   */
  private void setTableWidth(JTable jtable) {
TableColumn column = null;
for(int i = 0; i < 4; i++){
    column = jtable.getColumnModel().getColumn(i);
    double width = jtable.getPreferredSize().getWidth();
    if(i == 0) {
      Double d = new Double(width*0.2);
      column.setPreferredWidth(d.intValue());
    }
    else if(i == 1) {
    Double d = new Double(width*0.6);
      column.setPreferredWidth(d.intValue());
    }
    else if(i == 2){
      Double d = new Double(width*0.15);
     column.setPreferredWidth(d.intValue());
    }
}
}

  void jList1_valueChanged(ListSelectionEvent e) {
    int selectedIndex = jList1.getSelectedIndex();
    // A cleared selection (-1) leaves the current tables as they are.
    if (selectedIndex == -1) return;
    DefaultListModel dm = (DefaultListModel)jList1.getModel();
    if (dm.getSize() == 0) return;

    // Fourth column header; the rows put the field's isnull value under it.
    Vector cols = new Vector(4);
    cols.add(I18NTools.getString(
        "com.garridex.calnero.cuckoo.freeform", "I18N.26"));
    cols.add(I18NTools.getString(
        "com.garridex.calnero.cuckoo.freeform", "I18N.47"));
    cols.add(I18NTools.getString(
        "com.garridex.calnero.cuckoo.freeform", "I18N.48"));
    cols.add("null");

    //初始化jTable1
    jScrollPane5.getViewport().remove(jTable1);
    jTable1 = new JTable(new MyDefaultTableModel(cols, 0));
    jTable1.setRowSelectionAllowed(true);
    jTable1.setColumnSelectionAllowed(false);
    setTableWidth(jTable1);
    jScrollPane5.getViewport().add(jTable1, null);

    //初始化jTable2
    jScrollPane6.getViewport().remove(jTable2);
    jTable2 = new JTable(new MyDefaultTableModel(cols, 0));
    setTableWidth(jTable2);
    jScrollPane6.getViewport().add(jTable2, null);
    // Keeps the condition table's enabled state in line with the current radio choice.
    jTable2.setEnabled(jRadioButton2.isSelected());

    MyDefaultTableModel model = (MyDefaultTableModel)jTable1.getModel();
    MyDefaultTableModel condModel = (MyDefaultTableModel)jTable2.getModel();
    //加载字段
    String tableName = (String)dm.elementAt(selectedIndex);
    LinkedList list = FreeForm.result.fieldsList;
    for (int i = 0; i < list.size(); i++) {
      String[] row = new String[4];
      DbField field = (DbField) list.get(i);
      if (field.tablename.equals(tableName)) {
        String prefix = "";
        // The table prefix is added only when more than one table is listed. With tables A and B,
        // field id of A becomes "A.id"; with only A, it stays "id".
        if (dm.size() > 1) {
          prefix = tableName + ".";
        }
        row[0] = field.label;
        row[1] = prefix +  field.name;
        row[2] = field.type;
        row[3] = field.isnull;

        // The same row array goes into both models, so both tables show identical field lists.
        model.addRow(row);
        condModel.addRow(row);
      }
    }
    // Every field is selected for writing by default, while only the first row is selected as the
    // update condition.
    jTable1.setRowSelectionInterval(0, model.getRowCount() -1);
    jTable2.setRowSelectionInterval(0, 0);
  }


  /**
   * Validation stops at the first failure, in this order: feature ticked, table chosen, fields
   * selected, and for update at least one condition row.
   */
  void jButtonOk_actionPerformed(ActionEvent e) {
    if (!jCheckBox1.isSelected()) return;
    if (jList1.getSelectedIndex() == -1) {
      JOptionPane.showMessageDialog(this,
                                    I18NTools.getString(
          "com.garridex.calnero.cuckoo.freeform",
          "I18N.49") + "\n",
                                    I18NTools.getString(
          "com.garridex.calnero.cuckoo.freeform",
          "I18N.18"),
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    if (jTable1.getSelectedRowCount() == 0) {
      JOptionPane.showMessageDialog(this,
                                    I18NTools.getString(
          "com.garridex.calnero.cuckoo.freeform",
          "I18N.50") + "\n",
                                    I18NTools.getString(
          "com.garridex.calnero.cuckoo.freeform",
          "I18N.18"),
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    if (jRadioButton2.isSelected() && jTable2.getSelectedRowCount() == 0) {
      JOptionPane.showMessageDialog(this,
                                    I18NTools.getString(
          "com.garridex.calnero.cuckoo.freeform",
          "I18N.51") + "\n",
                                    I18NTools.getString(
          "com.garridex.calnero.cuckoo.freeform",
          "I18N.18"),
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    DefaultListModel m1 = (DefaultListModel) jList1.getModel();
    DefaultListModel m3 = (DefaultListModel)jList3.getModel();

    SubmitField submitField = new SubmitField();
    if (jRadioButton1.isSelected()) {
      submitField.type = SubmitField.INSERT;
    }
    else {
      submitField.type = SubmitField.UPDATE;
    }
    // The table name is wrapped in double quotes, so "orders" is stored as "\"orders\""; the
    // duplicate check below compares these quoted forms.
    submitField.table = "\"" + (String)jList1.getSelectedValue() + "\"";
    submitField.fieldsStr = getFieldsString(jTable1);
    submitField.fieldsTypeStr = getFieldsTypeString(jTable1);

    // Insert entries keep the empty condition strings from SubmitField.
    if (jRadioButton2.isSelected()) {
      submitField.condFieldsStr = getFieldsString(jTable2);
      submitField.condFieldsTypeStr = getFieldsTypeString(jTable2);
    }

    // Removes the first entry for the same table, ignoring case, so re-adding a table replaces it;
    // the new entry goes to the end of the list.
    for (int j = 0; j < m3.size(); j++) {
      SubmitField submitted = (SubmitField) m3.getElementAt(j);
      if (submitted.table.equalsIgnoreCase(submitField.table)) {
        m3.removeElementAt(j);
        break;
      }
    }

    m3.addElement(submitField);
  }


  /**
   * Joins the name column (index 1) of the selected rows, each quoted, in row order. Rows "A.id"
   * and "A.name" give "\"A.id\",\"A.name\""; no selection gives "".
   */
  String getFieldsString(JTable jtable) {
    MyDefaultTableModel model = (MyDefaultTableModel)jtable.getModel();
    String fieldsStr = "";
    int[] rows = jtable.getSelectedRows();
    for (int i = 0; i < rows.length; i++) {
      if (i > 0) fieldsStr += ",";
      fieldsStr += "\"" + (String)model.getValueAt(rows[i], 1) + "\"";
    }

    return fieldsStr;
  }

  /**
   * Maps each selected row's type to one letter, n for the listed numeric types and s for anything
   * else, in the same row order as getFieldsString. Types NUMBER and VARCHAR give "\"ns\"".
   */
  String getFieldsTypeString(JTable jtable) {
    MyDefaultTableModel model = (MyDefaultTableModel) jtable.getModel();
    String typeStr = "";
    int[] rows = jtable.getSelectedRows();
    for (int i = 0; i < rows.length; i++) {
      String t = (String) model.getValueAt(rows[i], 2);
      if (t.equalsIgnoreCase("NUMBER") ||
          t.equalsIgnoreCase("INTEGER") ||
          t.equalsIgnoreCase("int") ||
          t.equalsIgnoreCase("smallint") ||
          t.equalsIgnoreCase("real") ||
          t.equalsIgnoreCase("int identity") ||
          t.equalsIgnoreCase("numeric")) {
        typeStr += "n";
      }
      else {
        typeStr += "s";
      }
    }

    return "\"" + typeStr + "\"";
  }


  /**
   * Removes only the selected entry; an empty list or no selection does nothing.
   */
  void jButtonDel_actionPerformed(ActionEvent e) {
    DefaultListModel m = (DefaultListModel)jList3.getModel();
    if (m.size() == 0) return;
    int i = jList3.getSelectedIndex();
    if (i == -1) return;
    m.removeElementAt(i);
  }

  /**
   * Choosing insert disables the condition table but keeps its selection; jButtonOk then ignores
   * it.
   */
  void jRadioButton1_actionPerformed(ActionEvent e) {
    jTable2.setEnabled(false);
  }

  void jRadioButton2_actionPerformed(ActionEvent e) {
    jTable2.setEnabled(true);
  }
}
