/*
 * Edits a fixed-size grid of text cells and a width percentage inside a popup panel. The grid
 * lives in tableVector as a Vector of row Vectors, and the inner tableModel reads that field on
 * every call. Replacing the field or changing a row therefore shows in the JTable once a table
 * event is fired. The four buttons add or remove rows and columns by changing every row vector, so
 * all rows keep the length of row 0, which defines the column count. Callers seed the panel
 * through initInputArea, then read getWidthString or getWidthInt and getTableVector after
 * isInputCorrect passes.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.FixedTableElement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

public class FixedTablePanel extends AbstractPopupPanel {
    BorderLayout borderLayout1 = new BorderLayout();
    JLabel widthLabel = new JLabel();
    JLabel percentLabel = new JLabel();
    JTextField textf = new JTextField();
    NumberTextField widthTextField = new NumberTextField(3);
    JScrollPane tablePane = new JScrollPane();
    JTable JTable1 = new JTable();
    JPanel JPanel1 = new JPanel();
    JPanel JPanel2 = new JPanel();
    JPanel JPanel3 = new JPanel();
    JPanel JPanel4 = new JPanel();
    JPanel JPanel5 = new JPanel();
    JButton addrowButton = new JButton();
    JButton removerowButton = new JButton();
    JButton addcolumnButton = new JButton();
    JButton removecolumnButton = new JButton();

    /**
     * Grid data: one Vector per row, each holding the cell values; row 0 must exist because both
     * countRowAndColumn and the model's getColumnCount read it.
     */
    Vector tableVector = new Vector();
    /**
     * Snapshot counts, valid only right after countRowAndColumn; each button handler refreshes
     * them before use.
     */
    int rowCount = 0;
    int columnCount = 0;
    tableModel tModel = new tableModel();

    public FixedTablePanel() {
        jbInit();
    }

    public FixedTablePanel(FixedTableElement fte) {
        jbInit();

        initInputArea(fte);
    }

    private void jbInit() {
        // Seeds a 1x1 grid with a single empty cell, so the model has a row 0 to take its column
        // count from.
        Vector rowVector = new Vector();
        rowVector.addElement(new String(""));
        tableVector.addElement(rowVector);

        addrowButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addrowButton_actionPerformed(e);
            }
        });
        removerowButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removerowButton_actionPerformed(e);
            }
        });

        addcolumnButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addcolumnButton_actionPerformed(e);
            }
        });
        removecolumnButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removecolumnButton_actionPerformed(e);
            }
        });

        JTable1.setColumnSelectionAllowed(false);
        JTable1.setCellSelectionEnabled(true);


        this.setLayout(borderLayout1);

        JTable1 = new JTable(tModel);
        // AbstractTableModel.getColumnClass returns Object for every column, so this text-field
        // editor serves all cells, not just the first column.
        JTable1.setDefaultEditor(JTable1.getColumnClass(0), new DefaultCellEditor(textf));
        JTable1.setPreferredScrollableViewportSize(new Dimension(250, 200));

        tablePane.setOpaque(true);
        this.add(tablePane, BorderLayout.CENTER);
        tablePane.getViewport().add(JTable1, null);
        JTable1.setCellSelectionEnabled(true);
        JTable1.setColumnSelectionAllowed(true);


        // South strip: a one-row, two-cell grid with the width entry and percent sign on the left
        // and two stacked button rows (rows, then columns) on the right.
        JPanel1.setLayout(new GridLayout(1, 2, 0, 0));
        this.add(JPanel1, BorderLayout.SOUTH);
        JPanel2.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        JPanel1.add(JPanel2);
        widthLabel.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.67"));
        JPanel2.add(widthLabel);
        // Width defaults to 100 percent; initInputArea() restores the same default.
        widthTextField.setText("100");
        JPanel2.add(widthTextField);
        percentLabel.setText("%");
        JPanel2.add(percentLabel);
        JPanel3.setLayout(new GridLayout(2, 1, 0, 0));
        JPanel1.add(JPanel3);
        JPanel4.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        JPanel3.add(JPanel4);
        addrowButton.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.68"));
        JPanel4.add(addrowButton);
        removerowButton.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.69"));
        JPanel4.add(removerowButton);
        JPanel5.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        JPanel3.add(JPanel5);
        addcolumnButton.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.70"));
        JPanel5.add(addcolumnButton);
        removecolumnButton.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.71"));
        JPanel5.add(removecolumnButton);
    }

    /**
     * Counts come from the data itself; for example, 3 row vectors of 2 cells give rowCount 3 and
     * columnCount 2.
     */
    private void countRowAndColumn() {
        rowCount = tableVector.size();
        Vector rowVector = (Vector) tableVector.get(0);
        columnCount = rowVector.size();
    }


    private void addrowButton_actionPerformed(ActionEvent e) {
        countRowAndColumn();
        // The new row gets one empty string per current column so it matches row 0; only the row
        // count changes, so a data-changed event is enough.
        Vector rowVector = new Vector();
        for (int i = 0; i < columnCount; i++) {
            rowVector.addElement(new String(""));
        }
        tableVector.addElement(rowVector);
        tModel.fireTableDataChanged();
    }

    private void removerowButton_actionPerformed(ActionEvent e) {
        countRowAndColumn();

        // At least one row is always kept, because the model reads row 0 for the column count.
        if (rowCount <= 1) {
            return;
        }

        // With no selection this is -1 and nothing is removed; no sorter is installed, so the view
        // row equals the tableVector index.
        int row = JTable1.getSelectedRow();
        if (row == -1) {
            return;
        }

        tableVector.removeElementAt(row);
        tModel.fireTableDataChanged();
    }

    private void addcolumnButton_actionPerformed(ActionEvent e) {
        countRowAndColumn();
        // Every row grows by one empty cell; the structure-changed event makes the JTable rebuild
        // its columns, which also drops any column reordering or resizing.
        for (int i = 0; i < rowCount; i++) {
            Vector rowVector = (Vector) tableVector.get(i);
            rowVector.addElement(new String(""));
        }
        tModel.fireTableStructureChanged();
    }

    private void removecolumnButton_actionPerformed(ActionEvent e) {
        countRowAndColumn();

        // At least one column is always kept, so row 0 never becomes empty.
        if (columnCount <= 1) {
            return;
        }

        // Columns can be dragged, so the view index is mapped to the model: if the column shown
        // first came from model index 2, cell 2 is removed from every row. With no selection, -1
        // passes through and no cell is removed.
        int column = JTable1.convertColumnIndexToModel(JTable1.getSelectedColumn());
        if (column != -1) {
            for (int i = 0; i < rowCount; i++) {
                Vector rowVector = (Vector) tableVector.get(i);
                rowVector.removeElementAt(column);
            }
        }


        tModel.fireTableStructureChanged();
    }

    public String getWidthString() {
        return widthTextField.getText().trim();
    }

    public int getWidthInt() {
        // Integer.parseInt throws NumberFormatException on empty or non-numeric text;
        // isInputCorrect only rules out empty text.
        return Integer.parseInt(getWidthString());
    }

    public Vector getTableVector() {
        // Returns the field itself, so later button edits also change the vector the caller holds.
        return tableVector;
    }

    public boolean isInputCorrect() {
        if (widthTextField.getText().trim().equals("")) return false;
        return true;
    }

    public String getDescription() {
        return I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.72");
    }

    public void initInputArea() {
        widthTextField.setText("100");

        // A fresh vector is built rather than clearing the old one, so a vector handed out earlier
        // by getTableVector keeps its contents.
        tableVector = new Vector();
        Vector rowVector = new Vector();
        rowVector.addElement(new String(""));
        tableVector.addElement(rowVector);
        tModel.fireTableStructureChanged();
    }

    public void initInputArea(FixedTableElement fte) {
        widthTextField.setText(fte.getWidth());

        // Adopts the element's vector as the grid; the structure event rebuilds the columns from
        // the length of its row 0.
        tableVector = fte.getTableVector();
        tModel.fireTableStructureChanged();
    }

    /**
     * Row and column counts and cell values are read straight from the outer tableVector, so there
     * is no separate copy to keep in sync.
     */
    class tableModel extends AbstractTableModel {
        /**
         * Scratch reference, overwritten by each method before use; it holds no state between
         * calls.
         */
        Vector rowVector = new Vector();

        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return true;
        }

        public int getRowCount() {
            return tableVector.size();
        }

        public int getColumnCount() {
            rowVector = (Vector) tableVector.elementAt(0);
            return rowVector.size();
        }

        public Object getValueAt(int row, int column) {
            rowVector = (Vector) tableVector.elementAt(row);
            // Rows shorter than row 0 show null in their missing cells instead of throwing.
            if (column >= rowVector.size()) {
                return null;
            } else {
                return rowVector.elementAt(column);
            }
        }

        public void setValueAt(Object aValue, int row, int column) {
            rowVector = (Vector) tableVector.elementAt(row);
            // Replaces an existing cell only; setElementAt throws if the row is shorter than the
            // column index.
            rowVector.setElementAt(aValue, column);
        }
    }


}
