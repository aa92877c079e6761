/*
 * A small modal dialog for entering one parameter's name and optional value. The caller clears or
 * fills the two text fields, calls show(), then checks isModify and builds a row with
 * createParameter. OK closes the dialog only when the name is non-blank; otherwise a message is
 * shown and the dialog stays open. A checkbox, selected at construction, enables the value field
 * and decides whether createParameter includes its text.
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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ParameterModifyDialog extends JDialog {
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
	 * Written only by OK (true, with a non-blank name) and Cancel (false). ParaDialog reuses one
	 * instance, so closing the window another way leaves the value from the previous use.
	 */
	boolean isModify = false;

	public ParameterModifyDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ParameterModifyDialog() {
		this(null, "", false);
	}

	private void jbInit() throws Exception {
		jLabel1.setText(I18NTools.getString(
				"com.garridex.calnero.form.gui.view.widget", "I18N.22"));
		jPanel1.setLayout(gridBagLayout1);
		jLabel2.setText(I18NTools.getString(
				"com.garridex.calnero.form.gui.view.widget", "I18N.23"));
		// Forced modal, so show() blocks the caller until the dialog is closed.
		this.setModal(true);
		this.setTitle(I18NTools.getString(
				"com.garridex.calnero.form.gui.view.widget", "I18N.21"));
		jButtonOk.setText(I18NTools.getString(
				"com.garridex.calnero.form.gui.view.widget", "I18N.29"));
		jButtonOk.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButtonOk_actionPerformed(e);
			}
		});
		jButtonCancel.setText(I18NTools.getString(
				"com.garridex.calnero.form.gui.view.widget", "I18N.27"));
		jButtonCancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButtonCancel_actionPerformed(e);
			}
		});
		// Selected only here at construction. ParaDialog never resets it, so a cleared state
		// carries over to the next add or modify on the reused instance.
		jCheckBox.setSelected(true);
		jCheckBox.setText(I18NTools.getString(
				"com.garridex.calnero.form.gui.view.widget", "I18N.30"));
		jCheckBox.addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent e) {
				jCheckBox_stateChanged(e);
			}
		});
		jPanel1.setMaximumSize(new Dimension(120, 80));
		jPanel1.setMinimumSize(new Dimension(85, 80));
		jPanel1.setPreferredSize(new Dimension(85, 80));
		jPanel2.setMaximumSize(new Dimension(133, 39));

		// Grid layout: the name label and field are in row 0 and the checkbox in row 1. The value
		// label spans rows 2 and 3 beside the value field in row 3. Column 1 gets weight 0.1 and
		// column 2 gets 0.9 of the spare width.
		jPanel1.add(jLabel1, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 0, 0));
		jPanel1.add(jTextFieldName, new GridBagConstraints(2, 0, 1, 1, 0.9,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(jLabel2, new GridBagConstraints(1, 2, 1, 2, 0.1, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 5, 5), 0, 0));
		jPanel1.add(jTextFieldValue, new GridBagConstraints(2, 3, 1, 1, 0.9,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 5, 5), 0, 0));
		this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(jButtonOk, null);
		jPanel2.add(jButtonCancel, null);
		this.getContentPane().add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jCheckBox, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 5, 5), 0, 0));
		// The size is set before centering, so the 200 by 150 window is truly centered on screen.
		this.setSize(200, 150);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation((d.width - this.getSize().width) / 2,
				(d.height - this.getSize().height) / 2);
	}

	void jButtonOk_actionPerformed(ActionEvent e) {
		// A name of only spaces counts as empty, but the stored text itself is not trimmed.
		if (jTextFieldName.getText().trim().length() > 0) {
			isModify = true;
			this.dispose();
		} else {
			JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),
					I18NTools
							.getString(
									"com.garridex.calnero.form.gui.view.widget",
									"I18N.31")
							+ "!",
					I18NTools.getString(
							"com.garridex.calnero.form.gui.view.widget",
							"I18N.32"), JOptionPane.INFORMATION_MESSAGE);
		}
	}

	void jButtonCancel_actionPerformed(ActionEvent e) {
		isModify = false;
		this.dispose();
	}

	void jCheckBox_stateChanged(ChangeEvent e) {
		// Only enables or disables the field. Its text is kept, and createParameter ignores it
		// while the box is unchecked.
		jTextFieldValue.setEnabled(jCheckBox.isSelected());
	}

	/**
	 * Returns a new {name, value} pair in ParaDialog's column order. For example, name "size",
	 * value "10" and a cleared checkbox give {"size", ""}.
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
	 * Copies a row into the fields via toString, so both cells must be non-null. The checkbox
	 * state is left as it is.
	 */
	void initParameter(Object[] row) {
		jTextFieldName.setText(row[0].toString());
		jTextFieldValue.setText(row[1].toString());
	}
}
