/*
 * A panel used as an inline property editor. A disabled text field shows the current parameter
 * string, and a "..." button opens ParaDialog to edit that string as a table. Every change to the
 * field's text is passed to the owning ParaEditor through setValue. After the dialog closes,
 * editing is ended through the editor's listener, whether or not OK was pressed.
 */
package com.garridex.calnero.form.gui.view.widget;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ParaPane extends JPanel {
	JTextField jTextField1 = new JTextField();
	JButton jButton1 = new JButton();
	ParaEditor editor;

	public ParaPane(ParaEditor editor) {
		this.editor = editor;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(new BorderLayout());
		jTextField1.setText((String) editor.getValue());
		// Disabled, so the text changes only through the dialog result.
		jTextField1.setEnabled(false);
		jButton1.setText("...");
		jButton1.setEnabled(true);
		this.add(jTextField1, BorderLayout.CENTER);
		this.add(jButton1, BorderLayout.EAST);
		jButton1.addActionListener(new ActionListener() {
			// One dialog is created per panel when this listener is built, and it is reused on
			// every click. initParameters reloads it from the field each time, so rows from a
			// cancelled edit are discarded.
			ParaDialog paraDialog = new ParaDialog(
					FormDesigner.getMainFrame(), "java"
							+ I18NTools
									.getString(
											"com.garridex.calnero.form.gui.view.widget",
											"I18N.33"), true);

			public void actionPerformed(ActionEvent e) {
				paraDialog.setSize(400, 350);
				paraDialog.initParameters(jTextField1.getText());
				paraDialog.setLocationRelativeTo(FormDesigner.getMainFrame());
				paraDialog.show();
				if (paraDialog.isModify()) {
					jTextField1.setText(paraDialog.createParameters());
				}
				// 编辑请求停止
				editor.getListener().stopCellEditing();
			}
		});
		jTextField1.getDocument().addDocumentListener(new DocumentListener() {

			public void changedUpdate(DocumentEvent e) {
				editor.setValue(jTextField1.getText());
			}

			public void removeUpdate(DocumentEvent e) {
				editor.setValue(jTextField1.getText());
			}

			public void insertUpdate(DocumentEvent e) {
				editor.setValue(jTextField1.getText());
			}
		});

	}
}
