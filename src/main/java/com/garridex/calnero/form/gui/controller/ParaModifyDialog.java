/*
 * Modal dialog that collects a name and an optional value as a two-element row. jbInit lays out a
 * name field, a checkbox and a value field above OK and Cancel buttons, sizes the window to
 * 200x150 and centres it on the screen. OK closes the dialog only when the trimmed name is
 * non-empty and then sets isModify; Cancel clears it. A caller reads isModify after the modal show
 * returns and then calls createParameter, while initParameter pre-fills both fields from an
 * existing row.
 */
package com.garridex.calnero.form.gui.controller;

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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ParaModifyDialog extends JDialog {
	JPanel jPanel1 = new JPanel();

	JLabel jLabel1 = new JLabel();

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	JTextField jTextFieldName = new JTextField();

	JLabel jLabel2 = new JLabel();

	JTextField jTextFieldValue = new JTextField();

	JPanel jPanel2 = new JPanel();

	JButton jButtonOk = new JButton();

	JButton jButtonCancel = new JButton();

	JCheckBox jCheckBox = new JCheckBox();

	/**
	 * Result flag read after the dialog closes: true only when OK was pressed with a non-blank
	 * name; closing the window any other way leaves it unchanged.
	 */
	boolean isModify = false;

	/**
	 * Any exception from jbInit is printed and swallowed, so the constructor still returns a
	 * dialog.
	 */
	public ParaModifyDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ParaModifyDialog() {
		this(null, "", false);
	}

	private void jbInit() throws Exception {
		jLabel1.setText(I18NTools.getString(
				"com.garridex.calnero.form.gui.controller", "I18N.97"));
		jPanel1.setLayout(gridBagLayout1);
		jLabel2.setText(I18NTools.getString(
				"com.garridex.calnero.form.gui.controller", "I18N.98"));
		// Overrides the modal argument given to the constructor, so even the no-argument
		// constructor yields a modal dialog whose show blocks until dispose.
		this.setModal(true);
		this.setTitle(I18NTools.getString(
				"com.garridex.calnero.form.gui.controller", "I18N.99"));
		jButtonOk.setText(I18NTools.getString(
				"com.garridex.calnero.form.gui.controller", "I18N.37"));
		jButtonOk.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButtonOk_actionPerformed(e);
			}

		});
		jButtonCancel.setText(I18NTools.getString(
				"com.garridex.calnero.form.gui.controller", "I18N.36"));
		jButtonCancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButtonCancel_actionPerformed(e);
			}

		});
		// Starts checked so the value field is enabled; the change listener below keeps the
		// field's enabled state equal to the checkbox.
		jCheckBox.setSelected(true);
		jCheckBox.setText(I18NTools.getString(
				"com.garridex.calnero.form.gui.controller", "I18N.100"));
		jCheckBox.addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent e) {
				jCheckBox_stateChanged(e);
			}

		});
		jPanel1.setMaximumSize(new Dimension(120, 80));
		jPanel1.setMinimumSize(new Dimension(85, 80));
		jPanel1.setPreferredSize(new Dimension(85, 80));
		jPanel2.setMaximumSize(new Dimension(133, 39));
		jPanel1.add(jLabel1, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 0, 0));
		jPanel1.add(jTextFieldName, new GridBagConstraints(2, 0, 1, 1, 0.9,
				0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		// Grid layout: row 0 holds the name label and field, row 1 the checkbox, and the value
		// label spans rows 2–3 with the value field in row 3; the field column takes 0.9 of extra
		// width.
		jPanel1.add(jLabel2, new GridBagConstraints(1, 2, 1, 2, 0.1, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 5, 5), 0, 0));
		jPanel1.add(jTextFieldValue, new GridBagConstraints(2, 3, 1, 1, 0.9,
				0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
		this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(jButtonOk, null);
		jPanel2.add(jButtonCancel, null);
		this.getContentPane().add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jCheckBox, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 5, 5), 0, 0));
		this.setSize(200, 150);
		// Centres the window, for example a 1920x1080 screen puts the 200x150 dialog at (860,
		// 465).
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation((d.width - getSize().width) / 2,
				(d.height - getSize().height) / 2);
	}

	void jButtonOk_actionPerformed(ActionEvent e) {
		// Whitespace-only names are refused: "  " trims to length 0, so an information message is
		// shown and the dialog stays open with isModify unchanged.
		if (jTextFieldName.getText().trim().length() > 0) {
			isModify = true;
			this.dispose();
		} else {
			JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),
					I18NTools.getString(
							"com.garridex.calnero.form.gui.controller",
							"I18N.101")
							+ "!", I18NTools.getString(
							"com.garridex.calnero.form.gui.controller",
							"I18N.102"), JOptionPane.INFORMATION_MESSAGE);
		}
	}

	void jButtonCancel_actionPerformed(ActionEvent e) {
		isModify = false;
		this.dispose();
	}

	/**
	 * Disabling the value field keeps its text; createParameter substitutes an empty value instead
	 * while the box is unchecked.
	 */
	void jCheckBox_stateChanged(ChangeEvent e) {
		jTextFieldValue.setEnabled(jCheckBox.isSelected());
	}

	/**
	 * Returns a new row {name, value}; the name is not trimmed here, and when the checkbox is
	 * cleared the value is "" whatever the field holds.
	 */
	Object[] createParameter() {
		Object[] row = new Object[2];
		row[0] = jTextFieldName.getText();
		if (jCheckBox.isSelected()) {
			row[1] = jTextFieldValue.getText();
		} else {
			row[1] = "";
		}
		return row;
	}

	/**
	 * Expects a row of at least two non-null elements, since toString is called on both; the
	 * checkbox state is not touched.
	 */
	void initParameter(Object[] row) {
		jTextFieldName.setText(row[0].toString());
		jTextFieldValue.setText(row[1].toString());
	}

}
