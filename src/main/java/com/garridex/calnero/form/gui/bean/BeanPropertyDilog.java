/*
 * Dialog that shows a bean's properties in a PropertySheetPanel, with two buttons below it. The
 * first button commits any cell still being edited and records bModify as true. The second records
 * false, and both buttons dispose the dialog. With a modal dialog the caller can read bModify once
 * show returns.
 */
package com.garridex.calnero.form.gui.bean;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.gui.bean.data.ListComponent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * 是否修改属性
 */
public class BeanPropertyDilog extends JDialog {

	/**
	 * Stays false if the dialog is closed from the window frame rather than with a button.
	 */
	public boolean bModify = false;
	BeanInterface bean = null;
	BorderLayout borderLayout1 = new BorderLayout();
	PropertySheetPanel panel = new PropertySheetPanel();
	JPanel jPanel1 = new JPanel();
	JButton jButton1 = new JButton();
	JButton jButton2 = new JButton();

	public BeanPropertyDilog(Frame frame, String title, boolean modal,
			BeanInterface bean) {
		super(frame, title, modal);
		this.bean = bean;
		// Failures while building the layout are only printed, leaving a partly built dialog.
		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception {
		jButton1.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean", "I18N.0"));
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton1_actionPerformed(e);
			}
		});
		jButton2.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean", "I18N.1"));
		jButton2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton2_actionPerformed(e);
			}
		});
		panel.setPropertySheet(bean);
		this.getContentPane().add(panel, BorderLayout.CENTER);
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButton1, null);
		jPanel1.add(jButton2, null);
	}

	void jButton1_actionPerformed(ActionEvent e) {
		bModify = true;
		// Without this, a value typed in an open cell would be lost, since the table's model only
		// receives it when editing stops.
		if (panel.propertySheet.getCellEditor() != null) {
			panel.propertySheet.getCellEditor().stopCellEditing();
		}
		dispose();
	}

	void jButton2_actionPerformed(ActionEvent e) {
		bModify = false;
		dispose();
	}

	/**
	 * 测试程序
	 * 
	 * @param args
	 *            String[]
	 */
	public static void main(String[] args) {
		BeanPropertyDilog dialog = new BeanPropertyDilog(FormDesigner
				.getMainFrame(), I18NTools.getString("com.garridex.calnero.form.gui.bean", "I18N.2"),
				true, new ListComponent());
		dialog.setSize(600, 500);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the 600 by 500 dialog, for example at (660, 290) on a 1920 by 1080 screen.
		dialog.setLocation((d.width - dialog.getSize().width) / 2,
				(d.height - dialog.getSize().height) / 2);
		dialog.show();
	}
}
