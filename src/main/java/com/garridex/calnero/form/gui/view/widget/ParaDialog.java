/*
 * A modal dialog for editing a list of name/value parameters shown in a two-column table.
 * initParameters loads the table from a semicolon-separated string. Add and Modify open the shared
 * ParameterModifyDialog to enter one pair, and Remove deletes the selected row. createParameters
 * writes the rows back into a string. OK and Cancel both dispose the dialog and record the outcome
 * in isModify, which the caller reads after show() returns to decide whether to take
 * createParameters().
 */
package com.garridex.calnero.form.gui.view.widget;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class ParaDialog extends JDialog {
	JButton jButtonRemove = new JButton();
	JPanel jPanelEast = new JPanel();
	JButton jButtonModify = new JButton();
	JButton jButtonCancel = new JButton();
	JButton jButtonAdd = new JButton();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JButton jButtonOk = new JButton();
	JPanel jPanelBottom = new JPanel();
	/**
	 * One nested dialog instance is reused for every add and modify. Its text fields are cleared
	 * or prefilled before each show(), because they otherwise keep the previous entry.
	 */
	ParameterModifyDialog parameterModifyDialog = new ParameterModifyDialog(
			FormDesigner.getMainFrame(), I18NTools.getString(
					"com.garridex.calnero.form.gui.view.widget",
					"I18N.21"), true);
	Object[] parameterHeader = {
			I18NTools.getString(
					"com.garridex.calnero.form.gui.view.widget",
					"I18N.22"),
			I18NTools.getString(
					"com.garridex.calnero.form.gui.view.widget",
					"I18N.23") };
	/**
	 * Cells cannot be edited in the table itself, so rows change only through the nested dialog,
	 * Remove, or initParameters.
	 */
	DefaultTableModel parameterModel = new DefaultTableModel(parameterHeader, 0) {
		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	JScrollPane jScrollPane = new JScrollPane();

	JTable jTable = new JTable();

	/**
	 * Written only by OK (true) and Cancel (false). Closing the window any other way leaves
	 * whatever value the previous use set.
	 */
	private boolean isModify = false;

	public ParaDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		// Exceptions during layout are printed and swallowed, so construction always returns a
		// dialog even if setup stopped partway.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ParaDialog() {
		this(null, "", false);
	}

	private void jbInit() throws Exception {

		jPanelEast.setLayout(gridBagLayout1);
		jButtonRemove.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButtonRemove_actionPerformed(e);
			}
		});
		jButtonRemove.setText(I18NTools.getString(
				"com.garridex.calnero.form.gui.view.widget", "I18N.24"));
		// Forced modal whatever the constructor argument says, so show() blocks until the dialog
		// closes and the caller can read isModify right after it.
		this.setModal(true);
		this.setTitle(I18NTools.getString(
				"com.garridex.calnero.form.gui.view.widget", "I18N.25"));
		jButtonModify.setText(I18NTools.getString(
				"com.garridex.calnero.form.gui.view.widget", "I18N.26"));
		jButtonModify.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButtonModify_actionPerformed(e);
			}
		});
		jButtonCancel.setText(I18NTools.getString(
				"com.garridex.calnero.form.gui.view.widget", "I18N.27"));
		jButtonCancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButtonCancel_actionPerformed(e);
			}
		});
		jButtonAdd.setText(I18NTools.getString(
				"com.garridex.calnero.form.gui.view.widget", "I18N.28"));
		jButtonAdd.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButtonAdd_actionPerformed(e);
			}
		});
		jButtonOk.setText(I18NTools.getString(
				"com.garridex.calnero.form.gui.view.widget", "I18N.29"));
		jButtonOk.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButtonOk_actionPerformed(e);
			}
		});
		jTable.setModel(parameterModel);
		// A double click runs the same path as the Modify button, acting on the currently selected
		// row.
		jTable.addMouseListener(new MouseAdapter() {

			public void mousePressed(MouseEvent me) {
				if (me.getClickCount() == 2)
					modifyParameter();
			}
		});
		// The buttons are stacked in one column by gridy: Add at 0, Modify at 1, Remove at 2,
		// regardless of the order in which they are added.
		jPanelEast.add(jButtonModify, new GridBagConstraints(0, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 5, 0), 0, 0));
		jPanelEast.add(jButtonRemove, new GridBagConstraints(0, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		jPanelEast.add(jButtonAdd, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						5, 5, 5, 5), 0, 0));
		this.getContentPane().add(jScrollPane, BorderLayout.CENTER);
		jScrollPane.getViewport().add(jTable, null);
		this.getContentPane().add(jPanelBottom, BorderLayout.SOUTH);
		jPanelBottom.add(jButtonOk, null);
		jPanelBottom.add(jButtonCancel, null);
		this.getContentPane().add(jPanelEast, BorderLayout.EAST);
		// jbInit never sets the dialog size, so it is still 0 by 0 here and the top-left corner
		// goes to screen center.
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation((d.width - this.getSize().width) / 2,
				(d.height - this.getSize().height) / 2);
	}

	void jButtonOk_actionPerformed(ActionEvent e) {
		isModify = true;
		this.dispose();
	}

	void jButtonCancel_actionPerformed(ActionEvent e) {
		isModify = false;
		this.dispose();
	}

	void jButtonAdd_actionPerformed(ActionEvent e) {
		parameterModifyDialog.jTextFieldName.setText("");
		parameterModifyDialog.jTextFieldValue.setText("");
		// show() blocks because the nested dialog is modal. Its isModify is read only after it
		// closes, and a row is appended only on OK.
		parameterModifyDialog.show();
		if (parameterModifyDialog.isModify)
			parameterModel.addRow(parameterModifyDialog.createParameter());
	}

	void jButtonModify_actionPerformed(ActionEvent e) {
		modifyParameter();
	}

	void jButtonRemove_actionPerformed(ActionEvent e) {
		// getSelectedRow returns -1 when nothing is selected, which makes Remove do nothing.
		int selectedRow = jTable.getSelectedRow();
		if (selectedRow >= 0)
			parameterModel.removeRow(selectedRow);
	}

	void modifyParameter() {
		int selectedRow = jTable.getSelectedRow();
		if (selectedRow >= 0) {
			// Prefills the nested dialog from the selected row. toString requires both cells to be
			// non-null, which holds for rows built by initParameters and createParameter.
			parameterModifyDialog.jTextFieldName.setText(jTable.getValueAt(
					selectedRow, 0).toString());
			parameterModifyDialog.jTextFieldValue.setText(jTable.getValueAt(
					selectedRow, 1).toString());
			parameterModifyDialog.show();
			if (parameterModifyDialog.isModify) {
				jTable.setValueAt(parameterModifyDialog.jTextFieldName
						.getText(), selectedRow, 0);
				jTable.setValueAt(parameterModifyDialog.jTextFieldValue
						.getText(), selectedRow, 1);
			}
		}
	}

	// Parses "name:value;name;..." into table rows
	void initParameters(String parameters) {
		// StringTokenizer skips empty tokens, so ";;a;" yields a single row and an empty string
		// leaves the table empty.
		StringTokenizer paras = new StringTokenizer(parameters, ";");
		// Rows are removed from the end so that the remaining indexes stay valid while deleting.
		for (int i = parameterModel.getRowCount() - 1; i >= 0; i--) {
			parameterModel.removeRow(i);
		}
		while (paras.hasMoreTokens()) {
			String para = paras.nextToken();
			// Only the first colon splits the token: "a:b:c" gives name "a" and value "b:c". A
			// token with no colon gets an empty value.
			int index = para.indexOf(":");
			Object[] row = new Object[2];
			if (index != -1) {
				row[0] = para.substring(0, index);
				row[1] = para.substring(index + 1);
			} else {
				row[0] = para;
				row[1] = "";
			}
			parameterModel.addRow(row);
		}
	}

	/**
	 * Inverse of initParameters: rows are joined by ';', each written as name or name:value, with
	 * the colon omitted when the value is blank after trimming. For example, rows (a,1) and (b,"")
	 * give "a:1;b".
	 */
	String createParameters() {
		if (parameterModel.getRowCount() > 0) {
			StringBuffer paras = new StringBuffer();
			int row = 0;
			// The loop stops one row early so the last row can be appended without a trailing ';'.
			// After the loop, row equals getRowCount()-1.
			for (row = 0; row < parameterModel.getRowCount() - 1; row++) {
				paras.append(parameterModel.getValueAt(row, 0));
				if (parameterModel.getValueAt(row, 1).toString().trim().length() > 0)
					paras.append(":").append(parameterModel.getValueAt(row, 1));
				paras.append(";");
			}
			paras.append(parameterModel.getValueAt(row, 0));
			if (parameterModel.getValueAt(row, 1).toString().trim().length() > 0)
				paras.append(":").append(parameterModel.getValueAt(row, 1));
			return paras.toString();
		}
		// An empty table gives an empty string, which initParameters reads back as no rows.
		return "";
	}

	boolean isModify() {
		return isModify;
	}
}
