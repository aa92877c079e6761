/*
 * JTable for the property sheet that looks up editors and renderers by row rather than by column.
 * getCellEditor asks the PropertyTableModel whether the row has a custom editor component. If it
 * does, the table fetches the editor stored under the property name by setEditor; otherwise it
 * uses the default editor for the cell's class. Colors can be shown as ColorIcon swatches and
 * picked from a shared combo box. After a committed edit, focus returns to the command text pane
 * when no bean is selected.
 */
package com.garridex.calnero.form.gui.bean;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.gui.bean.editors.ColorIcon;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * 自定义属性表
 */
public class PropertySheetTable extends JTable {

	/**
	 * 返回当某一个单元格被点中时所得到的编辑器
	 */
	public TableCellEditor getCellEditor(int row, int column) {
		// Assumes the table's model is a PropertyTableModel.
		String varName = ((PropertyTableModel) this.getModel())
				.getPropertyName(row);

		Class cellClass = ((PropertyTableModel) this.getModel()).getCellClass(
				row, column);
		Component editorClass = ((PropertyTableModel) this.getModel())
				.getPropertyCustomEditor(row);
		TableCellEditor editor = null;
		if (editorClass != null) {
			// 对于某个bean的自定义编辑器,一个类别只有一种编辑器
			editor = this.getEditor(varName);
		} else {
			// getDefaultEditor walks up the superclass chain, so a class with no editor of its own
			// falls back to its parent's.
			editor = getDefaultEditor(cellClass);
		}
		return editor;
	}

	/**
	 * 返回被选中的单元格显示器
	 */
	public TableCellRenderer getCellRenderer(int row, int column) {
		Class cellClass = ((PropertyTableModel) this.getModel()).getCellClass(
				row, column);
		return getDefaultRenderer(cellClass);
	}

	/**
	 * 增加新的自定义编辑器到defaultEditorsByColumnClass中
	 * 
	 * @param columnClass
	 *            Object
	 * @param editor
	 *            TableCellEditor
	 */
	public void setEditor(String columnClass, TableCellEditor editor) {
		// Shares JTable's class-keyed editor table, using property name strings as keys; a null
		// editor removes the entry.
		if (editor != null)
			defaultEditorsByColumnClass.put(columnClass, editor);
		else
			defaultEditorsByColumnClass.remove(columnClass);
	}

	/**
	 * 重载父类的ChangeListener事件方法为空,不实现
	 * 
	 * @param e
	 *            ChangeEvent
	 */
	public void editingCanceled(ChangeEvent e) {
	}

	public TableCellEditor getEditor(String columnClass) {
		if (columnClass == null)
			return null;
		// When no editor is stored the method returns null.
		Object editor = defaultEditorsByColumnClass.get(columnClass);
		if (editor != null)
			return (TableCellEditor) editor;
		else
			return null;
	}

	/**
	 * 设置默认的颜色显示器
	 */
	public void setColorRenderer() {
		// Not called by the table itself; until it is, Color cells fall back to the renderer
		// registered for Object.
		setDefaultRenderer(Color.class, new ColorRenderer());
	}

	/**
	 * 设置默认的颜色编辑器
	 */
	public void setColorEditor() {
		setDefaultEditor(Color.class, new ColorEditor());
	}

	/**
	 * 重载父类的ChangeListener事件方法
	 * 
	 * @param e
	 *            ChangeEvent
	 */
	public void editingStopped(ChangeEvent e) {
		super.editingStopped(e);
		// Checked after super commits the value, so the model is updated before focus moves.
		if (FormDesigner.getSelectedBean() == null) {
			FormDesigner.getCmdContext().getTextPane().requestFocus();
		}
	}

	/**
	 * 颜色显示器
	 */
	class ColorRenderer extends DefaultTableCellRenderer {
		public void setValue(Object value) {
			// Any value other than a Color or ColorIcon keeps the icon from the previous cell, and
			// no text is ever set.
			if (value instanceof Color) {
				ColorIcon icon = new ColorIcon((Color) value);
				setIcon(icon);
			} else if (value instanceof ColorIcon) {
				setIcon((ColorIcon) value);
			}
		}
	}

	/**
	 * 颜色下拉列表编辑器
	 */
	static class ColorEditor extends DefaultCellEditor {
		/**
		 * Static, so every ColorEditor edits through this one combo box of 13 colors.
		 */
		static JComboBox colors = new JComboBox();
		static ColorIcon[] items = new ColorIcon[13];
		static {
			// 增加各种颜色
			items[0] = new ColorIcon(Color.black);
			colors.addItem(items[0]);
			items[1] = new ColorIcon(Color.red);
			colors.addItem(items[1]);
			items[2] = new ColorIcon(Color.pink);
			colors.addItem(items[2]);
			items[3] = new ColorIcon(Color.orange);
			colors.addItem(items[3]);
			items[4] = new ColorIcon(Color.yellow);
			colors.addItem(items[4]);
			items[5] = new ColorIcon(Color.green);
			colors.addItem(items[5]);
			items[6] = new ColorIcon(Color.magenta);
			colors.addItem(items[6]);
			items[7] = new ColorIcon(Color.cyan);
			colors.addItem(items[7]);
			items[8] = new ColorIcon(Color.blue);
			colors.addItem(items[8]);
			items[9] = new ColorIcon(Color.white);
			colors.addItem(items[9]);
			items[10] = new ColorIcon(Color.lightGray);
			colors.addItem(items[10]);
			items[11] = new ColorIcon(Color.gray);
			colors.addItem(items[11]);
			items[12] = new ColorIcon(Color.darkGray);
			colors.addItem(items[12]);
		}

		public ColorEditor() {
			super(colors);
		}
	}
}
