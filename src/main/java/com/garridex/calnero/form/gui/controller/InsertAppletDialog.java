/*
 * Modal dialog that collects applet settings: code, codebase URL, a table with Add/Modify/Remove
 * buttons, horizontal and vertical spacing, alignment, and width and height. The constructor
 * builds the layout through jbInit, then packs it. OK and Cancel both close the dialog through
 * dispose.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

public class InsertAppletDialog extends JDialog {
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel jLabel1 = new JLabel();
    JTextField jTextFieldCode = new JTextField();
    JLabel jLabel2 = new JLabel();
    JTextField jTextFieldCodebase = new JTextField();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    /**
     * The horizontal and vertical spacing fields start at "0" in jbInit.
     */
    JTextField jTextFieldHSpace = new JTextField();
    JTextField jTextFieldVSpace = new JTextField();
    JLabel jLabel6 = new JLabel();
    JComboBox jComboAlign = new JComboBox();
    JLabel jLabel7 = new JLabel();
    JLabel jLabel8 = new JLabel();
    /**
     * The width and height fields both start at "128" in jbInit.
     */
    JTextField jTextFieldWidth = new JTextField();
    JLabel jLabel9 = new JLabel();
    JTextField jTextFieldHeight = new JTextField();
    JButton jButtonOk = new JButton();
    JButton jButtonCancel = new JButton();
    JLabel jLabel10 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * The table is shown inside jScrollPane1, next to jPanel3, which stacks the Add, Modify and
     * Remove buttons.
     */
    JTable jTable1 = new JTable();
    JPanel jPanel3 = new JPanel();
    JButton jButtonAdd = new JButton();
    JButton jButtonModify = new JButton();
    JButton jButtonRemove = new JButton();
    GridBagLayout gridBagLayout2 = new GridBagLayout();

    /**
     * Creates an unowned dialog with an empty title. jbInit calls setModal(true), so the dialog is
     * still modal despite the false flag passed here.
     */
    public InsertAppletDialog() {
        this(null, "", false);
    }

    public InsertAppletDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        try {
            // jbInit must come before pack, because pack sizes the window from the components that
            // jbInit adds. If jbInit throws, the error is printed and the dialog is still built,
            // possibly partly filled.
            jbInit();
            pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the texts and listeners, then lays out jPanel1 on a GridBagLayout grid. Rows 0 and 1
     * hold the code and codebase fields across columns 1-3, row 2 the table label, and row 3 the
     * table over columns 0-2 with the button panel in column 3. Rows 5-7 hold the spacing labels
     * and fields, with the align combo in row 6. Rows 8 and 9 hold the width and height. Row 4 is
     * empty.
     */
    private void jbInit() throws Exception {
        jPanel1.setLayout(gridBagLayout1);
        // Several label texts join the literal "java" or "Url" to localized strings from the
        // controller resource bundle.
        jLabel1.setText("java"+I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.47"));
        jLabel2.setText(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.48")+"java"+I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.49")+"Url");
        jLabel3.setText(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.50"));
        jLabel4.setText(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.51"));
        jLabel5.setText(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.52"));
        jTextFieldHSpace.setText("0");
        jTextFieldVSpace.setText("0");
        jLabel6.setText(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.53"));
        jLabel7.setText(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.54"));
        jLabel8.setText(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.55"));
        jTextFieldWidth.setText("128");
        jLabel9.setText(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.56"));
        jTextFieldHeight.setText("128");
        jButtonOk.setText(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.37"));
        jButtonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonOk_actionPerformed(e);
            }
        });
        jButtonCancel.setText(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.36"));
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonCancel_actionPerformed(e);
            }
        });
        jLabel10.setText("java"+I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.57"));
        // This forces modality whatever flag the constructor received.
        this.setModal(true);
        jButtonAdd.setText(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.58"));
        jButtonModify.setText(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.59"));
        jButtonRemove.setText(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.60"));
        jPanel3.setLayout(gridBagLayout2);
        this.getContentPane().add(jPanel1, BorderLayout.CENTER);
        // The code and codebase rows share width 0.2 to 0.8 between label and field, so the fields
        // take most of the extra horizontal space.
        jPanel1.add(jLabel1,          new GridBagConstraints(0, 0, 1, 1, 0.2, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        jPanel1.add(jTextFieldCode,        new GridBagConstraints(1, 0, 3, 1, 0.8, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        jPanel1.add(jLabel2,          new GridBagConstraints(0, 1, 1, 1, 0.2, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
        jPanel1.add(jTextFieldCodebase,        new GridBagConstraints(1, 1, 3, 1, 0.8, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
        jPanel1.add(jLabel3,       new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
        jPanel1.add(jLabel4,        new GridBagConstraints(0, 6, 1, 1, 0.25, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
        jPanel1.add(jLabel5,        new GridBagConstraints(0, 7, 1, 1, 0.25, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
        jPanel1.add(jTextFieldVSpace,         new GridBagConstraints(1, 7, 1, 1, 0.25, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
        jPanel1.add(jLabel7,      new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
        jPanel1.add(jLabel8,        new GridBagConstraints(0, 9, 1, 1, 0.25, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
        jPanel1.add(jTextFieldWidth,         new GridBagConstraints(1, 9, 1, 1, 0.25, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
        jPanel1.add(jLabel9,       new GridBagConstraints(2, 9, 1, 1, 0.25, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
        jPanel1.add(jTextFieldHeight,        new GridBagConstraints(3, 9, 1, 1, 0.25, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
        jPanel1.add(jLabel10,         new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
        // This is the only constraint with a nonzero weighty (0.5), so the table's scroll pane
        // takes any extra vertical space when the dialog grows.
        jPanel1.add(jScrollPane1,          new GridBagConstraints(0, 3, 3, 1, 0.8, 0.5
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
        jPanel1.add(jTextFieldHSpace,       new GridBagConstraints(1, 6, 1, 1, 0.25, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
        jPanel1.add(jLabel6,        new GridBagConstraints(2, 6, 1, 1, 0.25, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
        jPanel1.add(jComboAlign,      new GridBagConstraints(3, 6, 1, 1, 0.25, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
        // The OK and Cancel buttons sit in jPanel2's default flow layout, south of the form.
        this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(jButtonOk, null);
        jPanel2.add(jButtonCancel, null);
        jScrollPane1.getViewport().add(jTable1, null);
        // jPanel3 has its own GridBagLayout and stacks Add, Modify and Remove in rows 0-2 of one
        // column.
        jPanel1.add(jPanel3, new GridBagConstraints(3, 3, 1, 1, 0.2, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        jPanel3.add(jButtonAdd,          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        jPanel3.add(jButtonModify,         new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        jPanel3.add(jButtonRemove,         new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    }

    /**
     * Closes and releases the dialog.
     */
    void jButtonOk_actionPerformed(ActionEvent e) {
        this.dispose();
    }

    void jButtonCancel_actionPerformed(ActionEvent e) {
        this.dispose();
    }
}
