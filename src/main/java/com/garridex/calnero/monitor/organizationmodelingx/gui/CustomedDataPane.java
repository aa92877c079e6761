/*
 * Builds a form from three parallel arrays of values, label texts and editors, skipping index 0 of
 * each, and later reads or rewrites the editors' values by type. jbInit places each label and
 * editor on a GridBagLayout grid six columns wide, with three label/editor pairs per line and each
 * text area on a line of its own. getData and setData walk the same indices, so the arrays must
 * stay aligned and be at least as long as swingComp.
 */
package com.garridex.calnero.monitor.organizationmodelingx.gui;

import com.garridex.calnero.monitor.organizationmodelingx.comboBox.ExComboBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * 显示信息的Panel，swingComp 的下标 0 不显示
 */

public class CustomedDataPane extends JPanel {

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	String[] data;

	String[] info;

	JComponent[] swingComp;

	/**
	 * Grid cursor: row is the current grid row and col the next free column, which between
	 * placements is always 0, 2 or 4.
	 */
	int row = 0;

	int col = 0;

	public CustomedDataPane(String[] data, String[] info,
			JComponent[] swingComp) {
		this.data = data;
		this.info = info;
		this.swingComp = swingComp;

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);

		int j = 1;

		for (int i = 1; i < swingComp.length; i++) {
			JLabel nameLabel = new JLabel(info[i].toString());

			if (swingComp[i] instanceof JTextArea) {
				// col only ever holds even values, so this always starts a fresh line before the
				// text area.
				if (col != 1)
					newLine();
				this.add(nameLabel, new GridBagConstraints(0, row, 1, 1, 0.0,
						0.0, GridBagConstraints.NORTH,
						GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
				// The scroll pane spans columns 1 to 5, filling the line beside its label; the
				// newLine after it keeps the next field off that line.
				this.add(new JScrollPane(swingComp[i]), new GridBagConstraints(
						1, row, 5, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
				if (data[i] != null)
					((JTextArea) swingComp[i]).setText(data[i].toString());
				else
					((JTextArea) swingComp[i]).setText("");
				((JTextArea) swingComp[i]).setLineWrap(true);
				newLine();
			} else if (swingComp[i] instanceof JTextField) {
				this.add(nameLabel, new GridBagConstraints(col, row, 1, 1, 0.0,
						0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
				this.add(swingComp[i], new GridBagConstraints(col + 1, row, 1,
						1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
				if (data[i] != null)
					((JTextField) swingComp[i]).setText(data[i].toString());
				else
					((JTextField) swingComp[i]).setText("");
				col += 2;
				// Example: three text fields at row 0 fill columns 0 to 5, col reaches 6, and the
				// next field lands on row 2 after a strut on row 1.
				if (col == 6)
					newLine();
			} else if (swingComp[i] instanceof ChoosetLeadPane) {
				this.add(nameLabel, new GridBagConstraints(col, row, 1, 1, 0.0,
						0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
				this.add(swingComp[i], new GridBagConstraints(col + 1, row, 1,
						1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
				if (data[i] != null)
					((ChoosetLeadPane) swingComp[i]).setText(data[i].toString());
				else
					((ChoosetLeadPane) swingComp[i]).setText("");
				col += 2;
				if (col == 6)
					newLine();
			} else if (swingComp[i] instanceof JComboBox) {
				this.add(nameLabel, new GridBagConstraints(col, row, 1, 1, 0.0,
						0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
				this.add(swingComp[i], new GridBagConstraints(col + 1, row, 1,
						1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
				col += 2;
				if (col == 6)
					newLine();
			}
		}

	}

	/**
	 * Puts a 7-pixel vertical strut across all six columns on the next row, then moves one more
	 * row down and back to column 0, so every line of fields is separated by a spacer row.
	 */
	private void newLine() {
		row++;
		this.add(Box.createVerticalStrut(7), new GridBagConstraints(0, row, 6,
				1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(1, 1, 1, 1), 0, 0));
		row++;
		col = 0;
	}

	public void setCompEnable(boolean flag) {

		for (int i = 1; i < swingComp.length; i++) {
			swingComp[i].setEnabled(flag);
		}
	}

	public String[] getData() {
		// Slot 0, and any editor of another type such as a plain JComboBox, stays null in the
		// result.
		String[] result = new String[swingComp.length];
		int j = 0;
		for (int i = 1; i < swingComp.length; i++) {
			if (swingComp[i] instanceof JTextArea) {
				result[i] = ((JTextArea) swingComp[i]).getText();
			}
			if (swingComp[i] instanceof JTextField) {
				// A formatted field is a JTextField too; its text 0000-00-00 comes back as an
				// empty string, and any other text comes back as typed.
				if (swingComp[i] instanceof JFormattedTextField) {
					if(((JFormattedTextField) swingComp[i]).getText().equals("0000-00-00"))
						result[i] = "";
					else
						result[i] = ((JFormattedTextField) swingComp[i]).getText();

				} else
					result[i] = ((JTextField) swingComp[i]).getText();
			}

			if (swingComp[i] instanceof ChoosetLeadPane) {
				result[i] = ((ChoosetLeadPane) swingComp[i]).getText();
			} else if (swingComp[i] instanceof ExComboBox) {
				result[i] = ((ExComboBox) swingComp[i]).getText();
			}
		}
		return result;
	}

	public void setData(String[] values) {
		int j = 1;
		for (int i = 1; i < swingComp.length; i++) {
			// Uses the same type order as jbInit but without layout; a null value clears the
			// editor, and a plain JComboBox is left untouched.
			if (swingComp[i] instanceof JTextArea) {
				if (values[i] != null)
					((JTextArea) swingComp[i]).setText(values[i].toString());
				else
					((JTextArea) swingComp[i]).setText("");
				((JTextArea) swingComp[i]).setLineWrap(true);
			} else if (swingComp[i] instanceof JTextField) {

				if (values[i] != null)
					((JTextField) swingComp[i]).setText(values[i].toString());
				else
					((JTextField) swingComp[i]).setText("");
			} else if (swingComp[i] instanceof ChoosetLeadPane) {
				if (values[i] != null)
					((ChoosetLeadPane) swingComp[i]).setText(values[i]
							.toString());
				else
					((ChoosetLeadPane) swingComp[i]).setText("");
			} else if (swingComp[i] instanceof ExComboBox) {
				if (values[i] != null)
					((ExComboBox) swingComp[i]).setText(values[i].toString());
				else
					((ExComboBox) swingComp[i]).setText("");
			}
		}
	}
}
