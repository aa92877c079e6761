/*
 * Modal dialog for editing a list of four-cell rows carried as one string, with rows separated by
 * '#' and cells by ','. The constructor splits the incoming string into rowVector, builds the
 * table model over it, then installs drop-down editors on two columns. OK checks every cell,
 * rebuilds the string into value and closes unless a '+'-delimited name check fails; Cancel and
 * closing the window restore the starting string. Callers read the result through getParmValue
 * after the modal dialog returns.
 */
package com.garridex.calnero.form.gui.bean.database.displaytable;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.database.DisplayTableComponent;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class DisplayTableEditor extends JDialog {

    public DisplayTableEditor(JFrame owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    /**
     * Holds four localized headers, added before jbInit so that the model and the column lookups
     * in myInit can find them.
     */
    public Vector columnVector = new Vector(4);
    public Vector rowVector = new Vector();
    /**
     * Current result string; null after OK on an empty table, and reset to initParm on Cancel or
     * window close.
     */
    public String value = "";
    JButton jButtonAdd = new JButton();
    JButton jButtonRemove = new JButton();
    DefaultTableModel model;

    JScrollPane jScrollPane1;
    JButton jButton1 = new JButton();
    BorderLayout borderLayout1 = new BorderLayout();

    JPanel jPanel1 = new JPanel();
    JTable jTable1 = new JTable();
    ColorEditor colorEditor = new ColorEditor();
    ColorRenderer colorRenderer = new ColorRenderer();

    TableColumn colComment;
    TableColumn col;
    JButton jButton2 = new JButton();
    /**
     * Choices for the first column, reloaded from DisplayTableComponent.columnComV on every
     * myInit.
     */
    JComboBox jBoxcomment =new  JComboBox();
    /**
     * Color choices for the third column; refilled on every myInit, and the removeAllItems there
     * keeps the items from doubling.
     */
    JComboBox jBoxColor = new JComboBox();

    String initParm = "";
    /**
     * The title and modal arguments are not passed on: the dialog is always modal and jbInit later
     * sets its title from a localized key. An empty initParm leaves both the starting and the
     * current value empty.
     */
    public DisplayTableEditor (JFrame owner, String title, boolean modal,String initParm) {
        this(owner,"DisplayTable-"+I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable","I18N.0"),
               true);
        if (initParm.length() > 0) {
            this.initParm = initParm;
            value = initParm;
        }
        columnVector.addElement(I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable","I18N.1"));
        columnVector.addElement(I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable","I18N.2"));
        columnVector.addElement(I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable","I18N.3"));
        columnVector.addElement(I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable","I18N.4"));
        jScrollPane1 = new JScrollPane();
        // jbInit must run before myInit, because myInit looks up columns of the table that jbInit
        // creates; any exception is printed and the dialog stays partly built.
        try {
            jbInit();
            myInit();
            this.pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Keeps only the text after '=' in each comma item while keeping the '#' rows, e.g.
     * a=1,b=2#c=3 gives 1,2#3.
     */
    private String parseInitParem(String initP) {
        String val = "";
        String tmpVal = "";
        String preVal = "";
        int i = 0;
        // 拿到字段的集合的集合
        for (StringTokenizer space = new StringTokenizer(initP, "#"); space.hasMoreTokens(); ) {
            String tmp1 = space.nextToken();
            preVal = "";
            for (StringTokenizer space2 = new StringTokenizer(tmp1, ","); space2.hasMoreTokens(); ) {
                String tmpStr = space2.nextToken();
                i = 0;
                for (StringTokenizer space3 = new StringTokenizer(tmpStr, "="); space3.hasMoreTokens(); ) {
                    String tmpStrStr = space3.nextToken();
                    if (i == 1) {
                        tmpVal = tmpStrStr;
                    }
                    i++;
                }
                preVal = preVal + tmpVal + ",";
            }
            if (preVal.length() > 0) {
                preVal = preVal.substring(0, preVal.length() - 1);
            }
            val = val + preVal + "#";
        }
        if (val.length() > 0) {
            val = val.substring(0, val.length() - 1);
        }

        return val;
    }

    /**
     * Installs the combo-box editors; it must run again whenever the model's data vector is
     * replaced, because that rebuilds the table's columns and drops the editors set on them.
     */
    private void myInit() {
        jBoxcomment.removeAllItems();
        jBoxColor.removeAllItems();
        if (DisplayTableComponent.columnComV != null) {
            for (int j = 0; j < DisplayTableComponent.columnComV.size(); j++) {
                jBoxcomment.addItem((String) DisplayTableComponent.columnComV.get(j));
            }
        }

//表格列名的获得及编辑
        colComment = jTable1.getColumn(I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable",
                                                           "I18N.1"));
        col = jTable1.getColumn(I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable","I18N.3"));
        jBoxColor.addItem("blue");
        jBoxColor.addItem("black");
        jBoxColor.addItem("red");
        jBoxColor.addItem("green");
        jBoxColor.addItem("yellow");
        col.setCellEditor(new DefaultCellEditor(jBoxColor));
        colComment.setCellEditor(new DefaultCellEditor(jBoxcomment));
    }

    /**
     * setDataVector must fill rowVector before the model is built from it; the table created here
     * replaces the one made by the field initializer, and every later call works on this one.
     */
    private void jbInit() throws Exception {
        setDataVector(value);
        model = new DefaultTableModel(rowVector, columnVector);
        jTable1 = new JTable(model);
        this.getContentPane().setLayout(borderLayout1);
        jButtonAdd.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable","I18N.5"));
        jButtonAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonAdd_actionPerformed(e);
            }
        });
        jButtonRemove.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable","I18N.6"));
        jButtonRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonRemove_actionPerformed(e);
            }
        });
        jButton1.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable","I18N.7"));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        this.setTitle(I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable","I18N.8"));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jButton2.setActionCommand("");
        jButton2.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable","I18N.9"));
        this.getContentPane().add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jButtonAdd, null);
        jPanel1.add(jButtonRemove, null);
        jPanel1.add(jButton1, null);
        jPanel1.add(jButton2, null);
    }

    public String getParmValue() {
        return value;
    }

    public void setParmValue(String val) {
        this.value = val;
    }

    void jButtonAdd_actionPerformed(ActionEvent e) {
        this.addRowData();
    }

    /**
     * Appends rows and does not clear existing ones, e.g. a,b,c,d#e,f,g,h adds two four-cell rows.
     * StringTokenizer skips empty tokens, so a,,c,d yields only three cells and shifts the later
     * cells left.
     */
    public void setDataVector(String string) {
        if (string == null) {
            return;
        }
        if (string.length() < 0) {
            return;
        }
        for (StringTokenizer space = new StringTokenizer(string, "#"); space.hasMoreTokens(); ) {
            String tempString = space.nextToken();
            StringTokenizer equal = new StringTokenizer(tempString, ",");
            Vector dataVector = new Vector(4);
            int i = 0;
            while (equal.hasMoreTokens()) {
                dataVector.addElement(equal.nextToken());
                i++;
            }
            this.rowVector.addElement(dataVector);
        }
    }

    /**
     * Adds at most one blank row per call: an empty table gets one, otherwise a row is added only
     * when the last row in rowVector has its first two cells filled, so repeated clicks do not
     * stack blank rows. myInit then restores the editors lost when the data vector is reset.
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
        myInit();
    }

    /**
     * Removes the first selected row; nothing happens without a selection.
     */
    void jButtonRemove_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() != -1) {
            model.removeRow(jTable1.getSelectedRow());
        }
    }

    /**
     * Builds the string as four comma-joined cells per row, rows joined by '#', e.g. rows
     * [a,b,c,d] and [e,f,g,h] give a,b,c,d#e,f,g,h. A null cell shows an error and returns without
     * changing value. A failed checkColumn on the second or fourth column still stores the new
     * value but keeps the dialog open.
     */
    void jButton1_actionPerformed(ActionEvent e) {
        String v = "";
        String reval = "";
        boolean beaflag = false;
        boolean message = false;
        // Commits the cell still being edited so its text reaches the model before it is read;
        // without this the last edit would be lost.
        if (jTable1.isEditing()) {
            jTable1.getCellEditor().stopCellEditing();
        }
        for (int i = 0; i < jTable1.getRowCount(); i++) {
            for (int j = 0; j < 4; j++) {
                String val = (String) jTable1.getValueAt(i, j);
                //将有误的行和列显示出来
                if (messageCheckNull(val, i, j)) {
                    return;
                }
                // message stays true once any checked cell fails, even if later cells pass.
                if (j == 1 || j == 3) {
                    beaflag = this.checkColumn(val, i, j);
                    if (beaflag) {
                        message = true;
                    }
                }
                String tmpVal = val + ",";
                v += tmpVal;
            }
            v = v.substring(0, v.length() - 1);
            String tmpVal = v + "#";
            v = "";
            reval += tmpVal;
        }
        // An empty table yields null rather than an empty string.
        if (reval.length() > 0) {
            reval = reval.substring(0, reval.length() - 1);
            value = reval;
        }
        else {
            value = null;
        }
        if (message == false) {
            dispose();
        }
    }

    /**
     * Checks names written between pairs of '+' signs against DisplayTableComponent.columnNameV
     * after trimming and upper-casing, showing an error for each unknown one, and returns true if
     * any name was unknown. E.g. in x+ name +y the first '+' opens the span, the second closes it,
     * and NAME is looked up. Text outside pairs and an unpaired last '+' are not checked; a null
     * cell returns false.
     */
    private boolean checkColumn(String link, int row, int col) {
        int prepos = 0;
        int pos = -1;
        String tmplink = link;
        String columnName;
        String oldcolumn;
        String columnTitle = "";
        String info = "";
        int j = 0;
        boolean reval = false;
        if (link == null) {
            return false;
        }
        // j counts the '+' signs: an odd count opens a span at the next character, and an even
        // count closes it.
        while (link.indexOf("+", pos + 1) >= 0) {
            pos = link.indexOf("+", pos + 1);
            j++;
            if (prepos > 0) {
                columnName = link.substring(prepos, pos);
                oldcolumn = columnName;
                columnName = columnName.trim().toUpperCase();
                if (!DisplayTableComponent.columnNameV.contains(columnName)) {
                    if (col == 1) {
                        columnTitle = I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable","I18N.10");
                    }
                    if (col == 3) {
                        columnTitle = I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable","I18N.11");
                    }
                    row++;
                    info = columnTitle + I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable","I18N.12") +
                           row +
                            I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable","I18N.13")
                            + oldcolumn + I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable","I18N.14");
                    JOptionPane.showMessageDialog(this, info,
                                                  I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable","I18N.15"),
                                                  JOptionPane.ERROR_MESSAGE);
                    reval = true;
                }
                prepos = 0;
            }
            if (j % 2 == 1) {
                prepos = pos + 1;
                tmplink = link.substring(prepos);
            }
        }
        return reval;
    }

    /**
     * Only null counts as missing, so an empty string passes. Row and column are shifted by one
     * for the message, e.g. cell (0, 2) is reported as row 1, column 3. Returns true after showing
     * the error.
     */
    private boolean messageCheckNull(String val, int row, int col) {
        String title = "";
        String info = "";
        row++;
        col++;
        boolean reval = false;
        //要求显示是必选项
        if (val == null) {
            info = I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable","I18N.16") +
                   row + I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable","I18N.17") +
                                              col +
                                              I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable","I18N.18");
            JOptionPane.showMessageDialog(this, info,I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable","I18N.15"),
                                          JOptionPane.ERROR_MESSAGE);
            reval = true;
        }
        return reval;
    }

    /**
     * Restores the starting string before closing, so the caller reads back what it passed in.
     */
    void jButton2_actionPerformed(ActionEvent e) {
        value = initParm;
        dispose();
    }

    protected void processWindowEvent(WindowEvent e) {
        // 201: 窗口关闭时恢复初始值
        if (e.getID() == 201) {
            value = initParm;
            this.dispose();
        }
    }

}
