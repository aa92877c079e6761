/*
 * Property editor panel: a PropertySheetTable in a white scroll pane, filled from a
 * PropertyTableModel built for the chosen bean. For each row, setRendererEditor picks an editor.
 * It uses the bean's own editor class when the model reports a custom editor component, and a
 * combo box when the property has tags. Otherwise it uses a built-in editor for int, boolean or
 * plain text. Custom editors are stored under the property name and the others under a class,
 * which is how PropertySheetTable finds them again.
 */
package com.garridex.calnero.form.gui.bean;

import com.garridex.calnero.form.html.ComponentEditListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class PropertySheetPanel extends JPanel {
	JScrollPane jScrollPane1 = new JScrollPane();
	PropertySheetTable propertySheet = new PropertySheetTable();
	PropertyTableModel propertyModel;
	BorderLayout borderLayout1 = new BorderLayout();
	JComboBox comboBoxTable = new JComboBox();

	public PropertySheetPanel() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns a new, empty panel; no bean or model is carried over.
	 */
	public Object clone() {
		return new PropertySheetPanel();
	}

	void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		propertySheet.setActionMap(null);
		jScrollPane1.setMinimumSize(new Dimension(0, 0));
		this.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(propertySheet, null);
		jScrollPane1.getViewport().setBackground(Color.white);
		// A mouse release reported to the scroll pane commits any open cell edit.
		jScrollPane1.addMouseListener(new MouseAdapter() {

			public void mouseReleased(MouseEvent e) {
				if (propertySheet.getCellEditor() != null) {
					propertySheet.getCellEditor().stopCellEditing();
				}
			}
		});
	}

	/**
	 * 获得某个bean的属性,propertySheet是Jtable的子类
	 */
	public void setPropertySheet(FlowBeanInterface bean) {
		if (bean != null) {
			propertyModel = new PropertyTableModel(bean);
			propertySheet.setModel(propertyModel);
			propertySheet.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			propertySheet.getTableHeader().setReorderingAllowed(false);
			setRendererEditor(propertyModel);
		} else
			propertySheet.setModel(new DefaultTableModel());

	}

	/**
	 * 为属性表设置显示及编辑器
	 * 
	 * @param model
	 *            PropertyTableModel
	 */
	private void setRendererEditor(PropertyTableModel model) {
		int i = 0;
		String[] tags = null;
		JComboBox combo = null;
		Class propertyClass;
		Class propertyEditorClass;
		Component component;
		for (i = 0; i < propertySheet.getRowCount(); ++i) {
			propertyClass = model.getPropertyClass(i);
			propertyEditorClass = model.getPropertyEditorClass(i);
			tags = model.getPropertyTags(i);
			component = model.getPropertyCustomEditor(i);
			// 自定义编辑器
			if (component != null) {
				try {
					BeanEditor temp = (BeanEditor) propertyEditorClass
							.newInstance();
					// Column 1 holds the property value, which seeds the custom editor.
					temp.setValue(model.getValueAt(i, 1));
					PropertySheetEditor e = new PropertySheetEditor(temp);
					propertySheet.setEditor(model.getPropertyName(i), e);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (tags != null) {
				combo = new JComboBox(tags);
				combo.setSelectedItem(model.getValueAt(i, 1));
				DefaultCellEditor editor = new DefaultCellEditor(combo);
				// Keyed by the editor class, so a later row with the same editor class replaces
				// this combo and its selected item.
				propertySheet.setDefaultEditor(propertyEditorClass, editor);
			}
			// 内置编辑器
			else {
				// Matched by the end of the class name, so a primitive int property, whose class
				// name is "int", gets the digit-only field.
				if (propertyClass.getName().endsWith("int")) {
					// 整型包括正数,矩形,自然数,文件长度
					JTextField textField = new JTextField();
					textField.setDocument(new IntegerDocument(textField));
					propertySheet.setDefaultEditor(propertyClass,
							new DefaultCellEditor(textField));
				} else if (propertyClass.getName().endsWith("boolean")) {
					// 布尔型包括 是 ,否
					String[] booleanTags = { "true", "false" };
					JComboBox comboBox = new JComboBox(booleanTags);
					comboBox.setSelectedItem(model.getValueAt(i, 1));
					propertySheet.setDefaultEditor(propertyClass,
							new DefaultCellEditor(comboBox));

				} else {
					propertySheet.setDefaultEditor(propertyClass,
							new DefaultCellEditor(new JTextField()));
				}
			}
			// Every row's class gets a plain text renderer, replacing any renderer set earlier for
			// that class.
			propertySheet.setDefaultRenderer(propertyClass,
					new DefaultTableCellRenderer());
		}
	}

	public void setPropertySheetTableEnable(boolean enabled) {
		propertySheet.setEnabled(enabled);
	}

	/**
	 * Limits a text field to non-negative integers below one billion. Each inserted fragment is
	 * parsed on its own, and nothing is inserted once the field holds 10 characters.
	 */
	class IntegerDocument extends PlainDocument {
		JTextField textField;

		public IntegerDocument(JTextField textField) {
			this.textField = textField;
		}

		public void insertString(int offset, String s, AttributeSet attributeSet)
				throws BadLocationException {
			int i;
			try {
				if (textField.getText().length() == 10) {
					return;
				}
				i = Integer.parseInt(s);
				// For example, typing "7" passes, while "-", "a" or a pasted "1000000000" are
				// refused without an error.
				if ((i < 0) || (i >= 1000000000))
					return;
			} catch (Exception ex) {
				return;
			}
			super.insertString(offset, s, attributeSet);
		}
	}

	public void addComponentEditListener(ComponentEditListener listener) {
		// Must follow setPropertySheet with a non-null bean, since propertyModel is null until
		// then.
		propertyModel.listener = listener;
	}

}
