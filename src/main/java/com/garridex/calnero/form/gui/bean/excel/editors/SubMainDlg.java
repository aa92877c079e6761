/*
 * Edits a list of (name, Excel column) pairs in a two-column table. Values travel in two forms:
 * stored, as "name=A,col=1#name=B,col=2", and bare, as "A,1#B,2". The constructor converts to the
 * bare form, setDataVector turns the bare form into table rows, and the commit button writes the
 * stored form back. The static value carries the result, so callers read it after the modal dialog
 * closes; Cancel and window closing put back the opening string.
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

public class SubMainDlg
    extends JDialog {

    /**
     * Static default of three rows in bare form, each pairing a localized name with column 1, 2 or
     * 3. Being static, it is shared by every instance and keeps the last committed result between
     * dialogs.
     */
    public static String value = I18NTools.getString(
        "com.garridex.calnero.form.gui.bean.excel.editors",
        "I18N.28") + ",1#" + I18NTools.getString(
        "com.garridex.calnero.form.gui.bean.excel.editors",
        "I18N.29") + ",2#" +
        I18NTools.getString(
            "com.garridex.calnero.form.gui.bean.excel.editors",
            "I18N.30") + ",3";
    /**
     * Holds the two column headers, which the constructor adds before jbInit builds the table
     * model from them.
     */
    public Vector columnVector = new Vector(2);
    /**
     * Table rows, one Vector of cell strings per row, filled by setDataVector and extended by
     * addRowData.
     */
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

    /**
     * Builds only the bare dialog; the table and buttons are set up by the four-argument
     * constructor.
     */
    public SubMainDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
    }

    /**
     * The title and modal arguments are not used, so the dialog is always modal with an empty
     * title. The column headers are added before jbInit because the model is created from them.
     */
    public SubMainDlg(Frame frame, String title, boolean modal,
                      String initParm) {
        this(frame, "", true);
        // An empty init string keeps the current static value rather than clearing the table,
        // converted to the bare form when it holds the stored form.
        if (initParm.length() > 0) {
            this.initParm = initParm;
            value = parseInitParem(initParm);
        }
        else if (value != null && value.startsWith("name=")) {
            value = parseInitParem(value);
        }
        columnVector.addElement(I18NTools.getString(
            "com.garridex.calnero.form.gui.bean.excel.editors",
            "I18N.4"));
        columnVector.addElement("Excel" + I18NTools.getString(
            "com.garridex.calnero.form.gui.bean.excel.editors",
            "I18N.1"));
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
     * Drops the keys and keeps the values, preserving row and value order:
     * "name=A,col=1#name=B,col=2" becomes "A,1#B,2". Rows are split on '#' and pairs on ',';
     * within a pair, only the text after the first '=' is kept. The trailing ',' of each row and
     * the trailing '#' of the whole are cut off, and an empty input returns an empty string.
     */
    private String parseInitParem(String initP) {
        String val = "";
        String tmpVal = "";
        String preVal = "";
        int i = 0;
        StringTokenizer space = new StringTokenizer(initP, "#");
        while (space.hasMoreTokens()) {
            String tmp1 = space.nextToken();
            StringTokenizer space2 = new StringTokenizer(tmp1, ",");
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
                preVal = preVal.substring(0, preVal.length() - 1);
            }
            val = val + preVal + "#";
        }
        if (val.length() > 0) {
            val = val.substring(0, val.length() - 1);
        }
        return val;
    }

    private void jbInit() throws Exception {
        // A null value leaves the table empty. Otherwise rows are appended to rowVector, from
        // which the model is built next.
        if (value != null) {
            setDataVector(value);
        }
        model = new DefaultTableModel(rowVector, columnVector);
        // Replaces the table created at declaration, so the table shown is the one backed by this
        // model.
        jTable1 = new JTable(model);
        getContentPane().setLayout(borderLayout1);
        jButtonAdd.setText(I18NTools.getString(
            "com.garridex.calnero.form.gui.bean.excel.editors",
            "I18N.5"));
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonAdd_actionPerformed(e);
            }
        });
        jButtonRemove.setText(I18NTools.getString(
            "com.garridex.calnero.form.gui.bean.excel.editors",
            "I18N.6"));
        jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonRemove_actionPerformed(e);
            }
        });
        jButton1.setText(I18NTools.getString(
            "com.garridex.calnero.form.gui.bean.excel.editors",
            "I18N.7"));
        // jButton1 commits the table, while jButton2, registered below, restores the opening
        // string.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        this.setTitle("");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jButton2.setText(I18NTools.getString(
            "com.garridex.calnero.form.gui.bean.excel.editors",
            "I18N.8"));
        getContentPane().add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jTable1);
        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jButtonAdd, null);
        jPanel1.add(jButtonRemove, null);
        jPanel1.add(jButton1, null);
        jPanel1.add(jButton2, null);
    }

    /**
     * Reading or writing value here affects every SubMainDlg, because the field is static.
     */
    public String getParmValue() {
        return value;
    }

    public void setParmValue(String val) {
        value = val;
    }

    void jButtonAdd_actionPerformed(ActionEvent e) {
        addRowData();
    }

    /**
     * Splits on '#' for rows and on ',' for cells, appending to rowVector without clearing it
     * first; "A,1#B,2" adds rows [A,1] and [B,2]. StringTokenizer drops empty tokens, so "A,,1"
     * gives [A,1], and an empty segment between two '#' adds no row.
     */
    public void setDataVector(String string) {
        StringTokenizer space = new StringTokenizer(string, "#");
        while (space.hasMoreTokens()) {
            String tempString = space.nextToken();
            StringTokenizer equal = new StringTokenizer(tempString, ",");
            Vector dataVector = new Vector(4);
            int i = 0;
            while (equal.hasMoreTokens()) {
                String token = equal.nextToken();
                dataVector.addElement(token);
                i++;
            }
            rowVector.addElement(dataVector);
        }
    }

    /**
     * Appends a blank row only when the table is empty or the last row has both cells filled, so
     * pressing Add repeatedly never stacks blank rows. On an empty table the first block adds one
     * blank row; the second test then sees that blank last row and adds nothing.
     */
    public void addRowData() {
        if (jTable1.getRowCount() == 0) {
            Vector newDataVector = new Vector(2);
            newDataVector.addElement(null);
            newDataVector.addElement(null);
            rowVector.addElement(newDataVector);
            model.setDataVector(rowVector, columnVector);
        }
        if ( ( (Vector) rowVector.elementAt(rowVector.size() - 1)).elementAt(0) !=
            null
            &&
            ( (Vector) rowVector.elementAt(rowVector.size() - 1)).elementAt(
                1) != null) {
            Vector newDataVector = new Vector(4);
            newDataVector.addElement(null);
            newDataVector.addElement(null);
            rowVector.addElement(newDataVector);
            model.setDataVector(rowVector, columnVector);
        }
    }

    /**
     * getSelectedRow returns -1 when nothing is selected, and in that case nothing is removed.
     */
    void jButtonRemove_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() != -1) {
            model.removeRow(jTable1.getSelectedRow());
        }
    }

    /**
     * Commits any open cell edit first, so typed text reaches the model. Every cell in both
     * columns must be non-null: the first null shows an error and returns, leaving value and the
     * dialog as they were. Otherwise each row becomes "name=X,col=Y" and the rows are joined by
     * '#', so rows [A,1] and [B,2] give "name=A,col=1#name=B,col=2". An empty string cell is not
     * null and passes the check. With no rows at all, value becomes null.
     */
    void jButton1_actionPerformed(ActionEvent e) {
        String val;
        String v = "";
        String reval = "";
        if (jTable1.isEditing()) {
            jTable1.getCellEditor().stopCellEditing();
        }
        for (int i = 0; i < jTable1.getRowCount(); i++) {
            for (int j = 0; j < 2; j++) {
                val = ( (String) jTable1.getValueAt(i, j));
                if (messageCheckNull(val, i, j)) {
                    return;
                }
                if (j == 0) {
                    val = "name=" + val;
                }
                if (j == 1) {
                    val = "col=" + val;
                }
                String tmpVal = val + ",";
                v = v + tmpVal;

            }
            // Cuts the trailing ',' from the row just built.
            v = v.substring(0, v.length() - 1);
            String tmpVal = v + "#";
            v = "";
            reval = reval + tmpVal;
        }
        if (reval.length() > 0) {
            reval = reval.substring(0, reval.length() - 1);
            value = reval;
        }
        else {
            value = null;
        }
        dispose();
    }

    /**
     * Restores the opening string; if the dialog was opened with an empty string, value becomes
     * empty.
     */
    void jButton2_actionPerformed(ActionEvent e) {
        value = initParm;
        dispose();
    }

    /**
     * When the cell is null, shows an error naming its 1-based row and column and returns true, so
     * the caller stops. Non-null values return false without a message.
     */
    private boolean messageCheckNull(String val, int row, int col) {
        String title = "";
        String info = "";
        row++;
        col++;
        boolean reval = false;
        if (val == null) {
            info = I18NTools.getString(
                "com.garridex.calnero.form.gui.bean.excel.editors",
                "I18N.9") + row + I18NTools.getString(
                "com.garridex.calnero.form.gui.bean.excel.editors",
                "I18N.10") +
                col + I18NTools.getString(
                    "com.garridex.calnero.form.gui.bean.excel.editors",
                    "I18N.11");
            JOptionPane.showMessageDialog(this, info, I18NTools.getString(
                "com.garridex.calnero.form.gui.bean.excel.editors",
                "I18N.12"), JOptionPane.ERROR_MESSAGE);
            reval = true;
        }

        return reval;
    }

    /**
     * Treats closing the window like Cancel, putting the opening string back into value.
     */
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            value = initParm;
            dispose();
        }
    }
}
