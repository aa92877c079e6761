/*
 * Wraps a CustomedDataPane at the top of a BorderLayout and passes getData, setData and
 * setCompEnable straight to it.
 */
package com.garridex.calnero.monitor.organizationmodelingx.gui;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class DataPaneWithPanel extends JPanel {

	private CustomedDataPane rolepane;

	private String[] data;

	private String[] name;

	private JComponent[] comp;

	public DataPaneWithPanel(String[] data, String[] name, JComponent[] comp) {
		this.data = data;
		this.name = name;
		this.comp = comp;

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void jbInit() throws Exception {
		rolepane = new CustomedDataPane(data, name, comp);

		this.setLayout(new BorderLayout());

		this.add(rolepane, BorderLayout.NORTH);

		if (this.getPanel() != null) {
			this.add(this.getPanel(), BorderLayout.CENTER);
		}
	}

	public String[] getData() {
		return rolepane.getData();
	}

	/**
	 * Returns null here, so only the form shows. An override's panel fills the centre, and because
	 * jbInit calls this from the constructor, the override runs before the subclass's own fields
	 * are set.
	 */
	public JPanel getPanel() {
		return null;
	}

	public void setCompEnable(boolean flag) {
		rolepane.setCompEnable(flag);
	}

	public void setData(String[] values) {
		rolepane.setData(values);
	}

}
