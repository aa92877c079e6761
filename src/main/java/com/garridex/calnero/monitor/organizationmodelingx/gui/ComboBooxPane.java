/*
 * A labelled combo box over rows whose column 1 is the shown text and column 0 the id.
 * setItem(data, first) fills it, and getSeleceId maps the selected text back to its id.
 */
package com.garridex.calnero.monitor.organizationmodelingx.gui;

import I18N.I18NTools;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ComboBooxPane extends JPanel {

	Object[][] data;

	JComboBox jComboBox1;

	JLabel jLabel1 = new JLabel();

	public ComboBooxPane(Object[][] data) {
		this();
		this.data = data;

	}

	public ComboBooxPane() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		jComboBox1 = new JComboBox();

		jLabel1.setText( I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui", "I18N.1") );

		add(jLabel1, null);
		add(jComboBox1, null);
	}

	public void setItem(Object[][] data, String first) {
		this.data = data;
		jComboBox1.removeAllItems();

		for (int i = 0; i < data.length; i++) {
			if (data[i][1].toString().equals(first)) {
				// The row whose text equals first goes to index 0, so the selection below lands on
				// it; with no match, the first row in data order is selected.
				jComboBox1.insertItemAt(first, 0);
			} else {
				jComboBox1.addItem(data[i][1]);
			}
		}
		jComboBox1.setSelectedIndex(0);
		jComboBox1.setEnabled(true);
	}

	public String getSeleceId() {
		String selected = jComboBox1.getSelectedItem().toString();
		String id = null;
		for (int i = 0; i < data.length; i++) {
			// If texts repeat, the last matching row wins; if nothing matches, the result stays
			// null.
			if (data[i][1].equals(selected))
				id = data[i][0].toString();
		}
		return id;

	}

	public void setItem(String item) {
		jComboBox1.removeAllItems();
		jComboBox1.addItem(item);
		jComboBox1.setEnabled(false);
	}

	public void setEditable(boolean flag) {
		jComboBox1.setEditable(flag);

	}

}
